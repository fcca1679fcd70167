/*
 * Default IWebData implementation: a mutable set of page settings that BaseBuilder fills in, and
 * that can be written to a Parcel and rebuilt from one. The fields are protected so builders can
 * assign them directly. BaseBuilder creates the instance reflectively through the (WebDataType,
 * String) constructor of whatever class it is given. Most getters return stored fields, while
 * isCanShare and isCanResizeText are computed from rightAction and share. The write order and the
 * read order of the Parcel match field by field.
 */
package com.soltetec.newstar.module.webview.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortevio.logutil.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class WebViewData implements IWebData {
    private static final String TAG = "WebViewData";

    protected WebDataType dataType;
    protected String title;
    protected String subTitle;
    protected String url;
    protected String injectData;
    protected Share share;
    /**
     * When no builder call changes them, page history, status bar, title-bar bottom line and token
     * are on and the other flags are off. isFilterTouch has no initializer, so it starts false.
     */
    protected boolean reloadEnable = false;
    protected boolean usePageHistory = true;
    protected boolean isShowH5Title = false;
    protected boolean isCancelWebCache = false;
    protected boolean isShowChainTitle = false;
    protected boolean isShowTitleBarBottomLine = true;
    protected boolean isNeedWithToken = true;
    protected boolean isFilterTouch;

    protected boolean isShowStatusBar = true;
    protected RightAction rightAction;
    protected boolean hasTheme = false;
    protected boolean hasGlobalLoading = false;
    protected HashMap<String, Object> sensorsData;
    protected HashMap<String, Object> otherData;
    /**
     * Created eagerly because withSensorsData merges into it. withParameter replaces the whole
     * map, so calling it after withSensorsData discards the merged sensor entries.
     */
    protected HashMap<String, Object> paramMap = new HashMap<>();

    protected boolean isWhiteTitle = false; // 使用白色的返回图标、分享图标以及标题文字
    protected boolean isTransition = false; // 页面转场动画

    /**
     * BaseBuilder reaches this constructor, or a subclass's matching one, by reflection. Any
     * subclass built that way must declare a constructor with exactly these two parameter types.
     */
    protected WebViewData(WebDataType dataType, String url) {
        this.dataType = dataType;
        this.url = url;
    }

    @Override
    public boolean canReload() {
        return reloadEnable;
    }

    @Override
    public boolean canUsePageHistory() {
        return usePageHistory;
    }

    @Override
    public WebDataType getDataType() {
        return dataType;
    }

    @Override
    public String getInjectData() {
        return injectData;
    }

    @Override
    public HashMap<String, Object> getParameterMap() {
        return paramMap;
    }

    @Override
    public RightAction getRightAction() {
        return rightAction;
    }

    @Override
    public Share getShare() {
        return share;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean hasGlobalLoading() {
        return hasGlobalLoading;
    }

    @Override
    public boolean hasTheme() {
        return hasTheme;
    }

    @Override
    public boolean isCanResizeText() {
        // True only for TEXT_RESIZE; TEXT_SIZE_SETTING does not count.
        return rightAction == RightAction.TEXT_RESIZE;
    }

    @Override
    public boolean isCanShare() {
        // Sharing needs both a non-null share and one of four right actions. Plain SHARE is not
        // among them, so SHARE with a share still yields false. The builder's
        // rightAction("share_new") creates a share automatically, so that case is true unless
        // share is later set to null.
        return (rightAction == RightAction.SHARE_NEW ||
                rightAction == RightAction.OPTIONAL_STOCK_SETTING ||
                rightAction == RightAction.INTELLIGENT_LOOK ||
                rightAction == RightAction.CONTACT_CUSTOMER_SERVICE) && share != null;
    }

    @Override
    public boolean isCancelWebCache() {
        return isCancelWebCache;
    }

    @Override
    public boolean isFilterTouch() {
        return isFilterTouch;
    }

    @Override
    public boolean isNeedWithToken() {
        return isNeedWithToken;
    }

    @Override
    public boolean isShowChainTitle() {
        return isShowChainTitle;
    }

    @Override
    public boolean isShowH5Title() {
        return isShowH5Title;
    }

    @Override
    public boolean isShowStatusBar() {
        return isShowStatusBar;
    }

    @Override
    public boolean isShowTitleBarBottomLine() {
        return isShowTitleBarBottomLine;
    }


    @Override
    public boolean isTransition() {
        return isTransition;
    }

    @Override
    public boolean isWhiteTitle() {
        return isWhiteTitle;
    }

    @Override
    public void setShowH5Title(boolean showH5Title) {
        this.isShowH5Title = showH5Title;
    }

    @Override
    public void setShowTitleBarBottomLine(boolean show) {
        this.isShowTitleBarBottomLine = show;
    }

    /**
     * Public setter outside the IWebData contract that can change page-history use after build.
     */
    public void setUsePageHistory(boolean usePageHistory) {
        this.usePageHistory = usePageHistory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums are written as ordinals, with -1 standing for null, and the parcel constructor
        // indexes values() with them. The writing side and the reading side must therefore share
        // the same constant order.
        dest.writeInt(this.rightAction == null ? -1 : this.rightAction.ordinal());
        dest.writeInt(this.dataType == null ? -1 : this.dataType.ordinal());
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.url);
        dest.writeString(this.injectData);
        dest.writeParcelable(this.share, flags);
        dest.writeByte(this.reloadEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.usePageHistory ? (byte) 1 : (byte) 0);
        // The three maps go through Java serialization, so every value stored in them must be
        // Serializable for writing to succeed.
        dest.writeSerializable(this.sensorsData);
        dest.writeSerializable(this.otherData);
        dest.writeSerializable(this.paramMap);
        dest.writeByte(this.isShowH5Title ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowChainTitle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowStatusBar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNeedWithToken ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasTheme ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasGlobalLoading ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWhiteTitle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTransition ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowTitleBarBottomLine ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFilterTouch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCancelWebCache ? (byte) 1 : (byte) 0);
    }

    @Override
    public HashMap<String, Object> getOtherData() {
        return otherData;
    }

    @Override
    public HashMap<String, Object> getSensorData() {
        return sensorsData;
    }

    protected WebViewData(Parcel in) {
        // Reads in exactly the order that writeToParcel writes. For example, a rightAction written
        // as 2 decodes to values()[2], which is TEXT_RESIZE, and -1 decodes to null.
        int tmpRightAction = in.readInt();
        this.rightAction = tmpRightAction == -1 ? null : RightAction.values()[tmpRightAction];
        int tmpDataType = in.readInt();
        this.dataType = tmpDataType == -1 ? null : WebDataType.values()[tmpDataType];
        this.title = in.readString();
        this.subTitle = in.readString();
        this.url = in.readString();
        this.injectData = in.readString();
        // Share is nested as a Parcelable and is resolved with Share's class loader.
        this.share = in.readParcelable(Share.class.getClassLoader());
        this.reloadEnable = in.readByte() != 0;
        this.usePageHistory = in.readByte() != 0;
        // These casts are unchecked because readSerializable returns Object. A map written as null
        // comes back null, so paramMap can be null after unparceling.
        this.sensorsData = (HashMap<String, Object>) in.readSerializable();
        this.otherData = (HashMap<String, Object>) in.readSerializable();
        this.paramMap = (HashMap<String, Object>) in.readSerializable();
        this.isShowH5Title = in.readByte() != 0;
        this.isShowChainTitle = in.readByte() != 0;
        this.isShowStatusBar = in.readByte() != 0;
        this.isNeedWithToken = in.readByte() != 0;
        this.hasTheme = in.readByte() != 0;
        this.hasGlobalLoading = in.readByte() != 0;
        this.isWhiteTitle = in.readByte() != 0;
        this.isTransition = in.readByte() != 0;
        this.isShowTitleBarBottomLine = in.readByte() != 0;
        this.isFilterTouch = in.readByte() != 0;
        this.isCancelWebCache = in.readByte() != 0;
    }

    /**
     * createFromParcel always returns a plain WebViewData, never a subclass instance.
     */
    public static final Creator<WebViewData> CREATOR = new Creator<WebViewData>() {
        @Override
        public WebViewData createFromParcel(Parcel source) {
            return new WebViewData(source);
        }

        @Override
        public WebViewData[] newArray(int size) {
            return new WebViewData[size];
        }
    };

    /**
     * Creates the concrete T in its constructor, and every setter then mutates that same instance
     * in place. build returns that object itself rather than a copy, so calling build twice yields
     * one shared instance.
     */
    public abstract static class BaseBuilder<T extends WebViewData> {
        private T webData;

        public BaseBuilder(Class<T> clazz, WebDataType dataType, String url) {
            try {
                // Looks up the (WebDataType, String) constructor declared on clazz itself and
                // makes it accessible because it is protected. A reflective failure is only logged
                // and leaves webData null. After that, every setter throws NullPointerException
                // and build returns null.
                Constructor<T> constructor = clazz.getDeclaredConstructor(WebDataType.class, String.class);
                constructor.setAccessible(true);
                webData = constructor.newInstance(dataType, url);
            } catch (NoSuchMethodException e) {
                Logger.error(e.toString());
            } catch (IllegalAccessException e) {
                Logger.error(e.toString());
            } catch (InstantiationException e) {
                Logger.error(e.toString());
            } catch (InvocationTargetException e) {
                Logger.error(e.toString());
            }
        }

        public T build() {
            return webData;
        }

        /**
         * Each setter writes one field and returns this for chaining. Call order matters only for
         * rightAction, immediatelyShowShare, url, withParameter and withSensorsData.
         */
        public BaseBuilder<T> canReload(boolean canReload) {
            webData.reloadEnable = canReload;
            return this;
        }

        public BaseBuilder<T> canShowChainTitle(boolean show) {
            webData.isShowChainTitle = show;
            return this;
        }

        /**
         * 是否显示H5标题
         */
        public BaseBuilder<T> canShowH5Title(boolean show) {
            webData.isShowH5Title = show;
            return this;
        }

        /**
         * 是否显示statusBar
         */
        public BaseBuilder<T> canShowStatusBar(boolean show) {
            webData.isShowStatusBar = show;
            return this;
        }

        /**
         * 是否显示标题栏底部分割线
         */
        public BaseBuilder<T> canShowTitleBarBottomLine(boolean show) {
            webData.isShowTitleBarBottomLine = show;
            return this;
        }

        /**
         * 配置H5有全局loading动画
         */
        public BaseBuilder<T> hasGlobalLoading(boolean b) {
            webData.hasGlobalLoading = b;
            return this;
        }

        public BaseBuilder<T> hasTheme(boolean b) {
            webData.hasTheme = b;
            return this;
        }

        /**
         * 已有分享数据时，设置是否立即展示分享
         */
        public BaseBuilder<T> immediatelyShowShare(boolean immediately) {
            // Acts only on a share that already exists, so call it after share(...) or
            // rightAction("share_new"). Called earlier, it does nothing.
            if (webData.share != null) {
                webData.share.immediately = immediately;
            }
            return this;
        }

        public BaseBuilder<T> injectData(String data) {
            webData.injectData = data;
            return this;
        }

        /**
         * 是否取消网页缓存
         */
        public BaseBuilder<T> isCancelWebCache(boolean isCancel) {
            webData.isCancelWebCache = isCancel;
            return this;
        }

        /**
         * 是否需要传入 token
         */
        public BaseBuilder<T> isNeedWithToken(boolean isNeed) {
            webData.isNeedWithToken = isNeed;
            return this;
        }

        public BaseBuilder<T> rightAction(String rightAction) {
            // An unknown key sets rightAction to null. For share_new without an existing share, a
            // default Share is built from the current title, used as both title and content, and
            // the current URL. Title and URL must therefore be set first: title "A" with url "u"
            // gives Share("A", "A", "u").
            webData.rightAction = RightAction.fromValue(rightAction);
            if (webData.rightAction == RightAction.SHARE_NEW && webData.share == null) {
                webData.share = new Share(webData.title, webData.title, webData.url);
            }
            return this;
        }

        /**
         * 是否过滤触摸事件
         */
        public BaseBuilder<T> setFilterTouch(boolean fitlerTouch) {
            webData.isFilterTouch = fitlerTouch;
            return this;
        }

        public BaseBuilder<T> setWhiteTitle(boolean isWhiteTitle) {
            webData.isWhiteTitle = isWhiteTitle;
            return this;
        }

        /**
         * Replaces any share that rightAction created, and accepts null.
         */
        public BaseBuilder<T> share(Share share) {
            webData.share = share;
            return this;
        }

        public BaseBuilder<T> subTitle(String subTitle) {
            webData.subTitle = subTitle;
            return this;
        }

        public BaseBuilder<T> title(String title) {
            webData.title = title;
            return this;
        }

        /**
         * A share already created from the old URL keeps that URL.
         */
        public BaseBuilder<T> url(String url) {
            webData.url = url;
            return this;
        }

        public BaseBuilder<T> usePageHistory(boolean canUse) {
            webData.usePageHistory = canUse;
            return this;
        }

        /**
         * 是否使用页面转场动画
         */
        public BaseBuilder<T> withAnimation(boolean isTransition) {
            webData.isTransition = isTransition;
            return this;
        }

        public BaseBuilder<T> withOtherData(HashMap<String, Object> dataMap) {
            webData.otherData = dataMap;
            return this;
        }

        public BaseBuilder<T> withParameter(HashMap<String, Object> parameterMap) {
            webData.paramMap = parameterMap;
            return this;
        }

        public BaseBuilder<T> withSensorsData(HashMap<String, Object> sensorsData) {
            // Copies the sensor entries into paramMap and also keeps the map itself. Sensor values
            // overwrite existing keys of the same name, and a null map makes putAll throw.
            webData.paramMap.putAll(sensorsData);
            webData.sensorsData = sensorsData;
            return this;
        }

    }

    /**
     * Fixes T to WebViewData and passes that class, so the reflective lookup targets WebViewData's
     * own protected constructor.
     */
    public static class Builder extends BaseBuilder<WebViewData> {

        public Builder(WebDataType dataType, String url) {
            super(WebViewData.class, dataType, url);
        }
    }
}
