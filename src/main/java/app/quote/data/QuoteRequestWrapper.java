/*
 * Mutable holders for the parameters of one quote request. Builder fills a RequestParams through
 * chained setters, and QuoteRequestWrapper wraps the finished params.
 */
package app.quote.data;

import com.jincetrade.tradecommon.proto.JinceMsgIDProto;

import quote.Service;

public class QuoteRequestWrapper {
    public RequestParams message;

    public QuoteRequestWrapper(RequestParams message) {
        this.message = message;
    }

    public static class RequestParams {
        public DataType dataType;
        public Object attachment;
        public String name;
        public String code;
        public JinceMsgIDProto.EnumMsgID msgId;
        public Service.PeriodType period;
    }

    public static class Builder {
        private RequestParams params;

        /**
         * Private, so builders are made only through create().
         */
        private Builder() {
            this.params = new RequestParams();
        }

        /**
         * Returns the builder's own instance rather than a copy, so setter calls made on the same
         * builder afterwards change params that were already returned.
         */
        public RequestParams build() {
            return params;
        }

        public Builder setDataType(DataType dataType) {
            params.dataType = dataType;
            return this;
        }

        public Builder setAttachment(Object attachment) {
            params.attachment = attachment;
            return this;
        }

        public Builder setName(String name) {
            params.name = name;
            return this;
        }

        public Builder setCode(String code) {
            params.code = code;
            return this;
        }

        public Builder setMsgId(JinceMsgIDProto.EnumMsgID msgId) {
            params.msgId = msgId;
            return this;
        }

        public Builder setPeriod(Service.PeriodType periodType) {
            params.period = periodType;
            return this;
        }

        public static Builder create() {
            return new Builder();
        }
    }
}
