/*
 * Static helpers for contract data: a shared Gson set up for Realm model classes, exchange and
 * trade-eligibility checks, mapping a quote status to a string resource, reordering instruments by
 * an ID list, cached fetch markers and price formatting. The Gson skips fields declared on
 * RealmObject and reads RealmList<IntValue> fields from plain integer arrays. The fetch markers
 * live in CacheUtils under fixed keys.
 */
package com.quarinex.Contract.data;

import android.content.Context;

import com.nortevio.support.core.utils.CacheUtils;
import com.nortevio.support.core.utils.DecimalUtils;
import com.quarinex.Contract.R;
import com.quarinex.Contract.model.Instrument;
import com.quarinex.Contract.model.IntValue;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import quote.Inststatus;

@SuppressWarnings({"PMD.AvoidStaticFieldInNonSingletonClassRule", "PMD.AvoidFieldNameMatchingTypeName", "PMD.MethodReturnsInternalArray", "PMD.AvoidDuplicateLiterals"})
public class ContractUtil {

    // Exact type the adapter below is registered for; only fields declared with this generic type
    // use it.
    public static Type listType = new TypeToken<RealmList<IntValue>>() {}.getType();
    public static Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        @SuppressWarnings("PMD.PreserveStackTrace")
        public boolean shouldSkipField(FieldAttributes f) {
            // Skips fields declared on the RealmObject base class, so only fields of the model
            // subclasses are handled.
            return f.getDeclaringClass().equals(RealmObject.class);
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).registerTypeAdapter(listType, new TypeAdapter<RealmList<IntValue>>() {
        @Override
        public void write(JsonWriter out, RealmList<IntValue> value) throws IOException {

        }

        @Override
        public RealmList<IntValue> read(JsonReader in) throws IOException {
            // Reads a JSON array of ints into IntValue wrappers, e.g. [3, 7] gives two items
            // holding 3 and 7.
            RealmList<IntValue> list = new RealmList<>();
            in.beginArray();
            while (in.hasNext()) {
                list.add(new IntValue(in.nextInt()));
            }
            in.endArray();
            return list;
        }
    }).create();

    public static boolean isSgeExchange(String exchangeID) {
        // Exact, case-sensitive match; a null argument throws NullPointerException, which
        // isSupportedExchange guards against.
        return exchangeID.equals("SSGE") || exchangeID.equals("SGE");
    }

    /**
     * Exchanges whose contracts carry full static data (trading terms) and chart support: the SGE
     * ones. Null gives false.
     */
    public static boolean isSupportedExchange(String exchangeID) {
        return exchangeID != null && isSgeExchange(exchangeID);
    }

    /**
     * Quick trade opens the simulated T+D trading, which has the gold and silver deferred
     * contracts only.
     */
    public static boolean isQuickTradeEnabled(Instrument contract) {
        return contract != null && ("Au(T+D)".equals(contract.getInstrumentID()) || "Ag(T+D)".equals(contract.getInstrumentID()));
    }

    /**
     * 判断合约是否可用
     */
    public static boolean isContractAvailable(Instrument contract) {
        return false;
    }

    public static int getStatusTextRes(Inststatus.InstStatus instStatus) {
        // Starts from the invalid text, which is also the result for null and for any status type
        // not listed below.
        int statusText = R.string.quote_status_type_invalid;
        if (instStatus == null) {
            return statusText;
        }
        Inststatus.TypeInstStatus statusType = instStatus.getStatusType();
        if (statusType == Inststatus.TypeInstStatus.TypeInst_Trade_Close) {
            statusText = R.string.quote_status_type_close;
        } else if (statusType == Inststatus.TypeInstStatus.TypeInst_Trade_Ing) {
            statusText = R.string.quote_status_type_ing;
        } else if (statusType == Inststatus.TypeInstStatus.TypeInst_Trade_Invalid) {
            statusText = R.string.quote_status_type_invalid;
        } else if (statusType == Inststatus.TypeInstStatus.TypeInst_Trade_Rest) {
            statusText = R.string.quote_status_type_Rest;
        } else if (statusType == Inststatus.TypeInstStatus.TypeInst_Trade_Start) {
            statusText = R.string.quote_status_type_start;
        }
        return statusText;
    }

    public static List<Instrument> sortContractsByIds(List<Instrument> contracts, List<String> sortIds) {
        // Precondition: each contract's ID must appear in sortIds at an index below
        // contracts.size(); otherwise indexOf gives -1 or an out-of-range slot and set throws.
        List<Instrument> result = new ArrayList<>();
        // An empty input returns an empty list even when sortIds is not empty.
        if (!contracts.isEmpty()) {
            // Fills every slot with one shared placeholder so set can place each contract at its
            // ID's position, e.g. sortIds [A, B, C] and contracts [C, A, B] give [A, B, C]; a slot
            // never set keeps the placeholder.
            Instrument emptyContract = new Instrument();
            for (int i = 0; i < contracts.size(); i++) {
                result.add(emptyContract);
            }
            for (Instrument contract : contracts) {
                result.set(sortIds.indexOf(contract.getInstrumentID()), contract);
            }
        }
        return result;
    }

    /**
     * @return 上次从网络获取所有合约列表的时间
     */
    public static long getLastFetchTime(Context context) {
        // Stored as a long with a 0 default; hasFetchedContracts treats any positive time as
        // fetched.
        return (long) CacheUtils.getCache(context, "key_last_fetch_contract_time_new", 0L);
    }

    public static void saveLastFetchTime(Context context, long time) {
        CacheUtils.putCache(context, "key_last_fetch_contract_time_new", time);
    }

    public static boolean hasFetchedContracts(Context context) {
        return getLastFetchTime(context) > 0;
    }

    public static boolean hasFetchedSelfSelect(Context context) {
        // Both flags default to false when never stored.
        return (boolean) CacheUtils.getCache(context, "new_has_fetch_self_select", false);
    }

    public static boolean hasFetchedRecommend(Context context) {
        return (boolean) CacheUtils.getCache(context, "new_has_fetch_recommend_new", false);
    }

    /**
     * 按指定小数位数格式化价格，值为0时返回"--"
     */
    public static String formatPrice(double value, int decimals) {
        // -0.0 also compares equal to 0, so it too gives "--"; other values go to DecimalUtils
        // with the given decimal count.
        if (value == 0) {
            return "--";
        }
        return DecimalUtils.formatDecimal(value, decimals);
    }
}
