/*
 * Adapts the typed quote callbacks of QuoteMsgHandler into one generic onData(T) sink for a
 * subclass. Each override first calls the superclass version. It then hands only the payload, cast
 * unchecked to T, either to the Handler as a posted Runnable or straight to onData on the calling
 * thread when no Handler was given. The Stock argument, and for klines the period type, are
 * dropped, so a subclass can tell which callback produced a value only by its runtime type. Error
 * messages and dispatchEmpty go to onEmpty instead of onData.
 */
package com.lorneza.socketprovider;

import android.os.Handler;

import com.lorneza.app.stock.protobuf.BaseProto;
import com.lorneza.app.stock.protobuf.quote.Service;
import com.lorneza.data.Auth;
import com.lorneza.data.Broker;
import com.lorneza.data.DynaQuotation;
import com.lorneza.data.FdzqQuotation;
import com.lorneza.data.Mmp;
import com.lorneza.data.Stock;
import com.lorneza.data.Tick;
import com.lorneza.data.level2.EntrustDetail;
import com.lorneza.data.level2.EntrustPriceLevel;
import com.lorneza.data.level2.EntrustTotalInfo;
import com.lorneza.data.level2.EntrustTransInfo;
import com.lorneza.data.level2.EntrustTransInfoTop1;
import com.lorneza.data.level2.PriceLevelTenInfo;
import com.lorneza.data.level2.dealtickrel.DealTickRel;
import com.lorneza.data.level2.dealtickrel.FormDetailInfo;
import com.lorneza.socketprovider.callback.QuoteMsgHandler;

import java.util.List;

/**
 * 依赖 Handler 分发给用户层
 *
 * @apiNote 这里注意；Handler与 QuoteMsgHandler 并无绑定关系
 */
public abstract class HandlerDispatchListener<T> extends QuoteMsgHandler {

    /**
     * Decides the delivery thread for every callback. When null, onData and onEmpty run
     * synchronously on whatever thread invoked the callback; otherwise they run later on the
     * Handler's Looper thread, after the callback has returned. Only the constructor writes it.
     */
    private Handler handler = null;

    /**
     * Delivery is queued on the given Handler; passing null behaves like the no-argument
     * constructor.
     */
    public HandlerDispatchListener(Handler handler) {
        this.handler = handler;
    }

    /**
     * Without a Handler every callback is delivered synchronously on the caller's thread.
     */
    public HandlerDispatchListener() {
    }

    /**
     * Does nothing by default; dispatchEmpty and onErrorMessage both reach it, so a subclass
     * overrides it to react to an error or an empty result.
     */
    protected void onEmpty() {
    }

    /**
     * Unlike most overrides here this one is not final, so a subclass that overrides it without
     * calling super stops the list from reaching onData. The cast to T is unchecked because T is
     * erased. If the subclass's T cannot hold a List of PriceLevelTenInfo, the ClassCastException
     * surfaces only when the subclass's onData is entered, inside the posted Runnable or on the
     * caller's thread.
     */
    @Override
    protected void onPriceLevelTenInfo(Stock stock, List<PriceLevelTenInfo> priceLevels) {
        super.onPriceLevelTenInfo(stock, priceLevels);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the Handler's thread; the lambda-captured list is the same reference
                    // the caller passed in.
                    onData((T) priceLevels);
                }
            });
        } else {
            this.onData((T) priceLevels);
        }
    }

    /**
     * The superclass runs first, so its handling of the static data is complete before onData sees
     * the data or, with a Handler, before the Runnable is queued.
     */
    @Override
    protected final void onStatic(Stock stock, Stock.Static _static) {
        super.onStatic(stock, _static);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onData((T) _static);
                }
            });
        } else {
            this.onData((T) _static);
        }
    }

    @Override
    protected final void onStatistics(Stock stock, Stock.Statistics statistics) {
        super.onStatistics(stock, statistics);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The qualified this calls the same outer listener as the unqualified onData
                    // used in the other Runnables.
                    HandlerDispatchListener.this.onData((T) statistics);
                }
            });
        } else {
            this.onData((T) statistics);
        }
    }

    /**
     * These ticks and the dealTicks of onDealTick are both a List of Tick and end in the same
     * onData, so a subclass receiving both cannot tell them apart by type.
     */
    @Override
    protected final void onTick(final Stock stock, final List<Tick> ticks) {
        super.onTick(stock, ticks);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onData((T) ticks);
                }
            });
        } else {
            this.onData((T) ticks);
        }
    }

    /**
     * Lets a subclass or package code signal that no data came back, following the same thread
     * rule as onData: posted when a Handler exists, run inline otherwise.
     */
    protected void dispatchEmpty() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onEmpty();
                }
            });
        } else {
            this.onEmpty();
        }
    }

    /**
     * After the superclass handles the error, the listener hears of it only through onEmpty.
     * Neither the message nor the Connection2 is passed on, so a subclass cannot distinguish an
     * error from an empty result.
     */
    @Override
    public final void onErrorMessage(Connection2 context, BaseProto.BaseMsg msg) {
        super.onErrorMessage(context, msg);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onEmpty();
                }
            });
        } else {
            this.onEmpty();
        }
    }

    /**
     * Not final: a subclass may override onAuth, but without a call to super the Auth never
     * reaches onData.
     */
    @Override
    protected void onAuth(final Auth auth) {
        super.onAuth(auth);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onData((T) auth);
                }
            });
        } else {
            this.onData((T) auth);
        }
    }

    @Override
    protected final void onBroker(Stock stock, final Broker broker) {
        super.onBroker(stock, broker);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onData((T) broker);
                }
            });
        } else {
            this.onData((T) broker);
        }
    }

    @Override
    public final void onDealTick(Stock stock, final List<Tick> dealTicks) {
        super.onDealTick(stock, dealTicks);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onData((T) dealTicks);
                }
            });
        } else {
            this.onData((T) dealTicks);
        }
    }

    /**
     * Also overridable. The list is handed to onData as a whole, with no per-element dispatch.
     */
    @Override
    protected void onDealTickRel(Stock stock, final List<DealTickRel> dealTickRels) {
        super.onDealTickRel(stock, dealTickRels);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onData((T) dealTickRels);
                }
            });
        } else {
            this.onData((T) dealTickRels);
        }
    }

    @Override
    protected final void onDynaQuotation(Stock stock, final DynaQuotation dynaQuotation) {
        super.onDynaQuotation(stock, dynaQuotation);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onData((T) dynaQuotation);
                }
            });
        } else {
            this.onData((T) dynaQuotation);
        }
    }

    @Override
    protected final void onDynaPost(Stock stock, final DynaQuotation.PostData dynaPost) {
        super.onDynaPost(stock, dynaPost);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onData((T) dynaPost);
                }
            });
        } else {
            this.onData((T) dynaPost);
        }
    }

    @Override
    protected final void onDynaPre(Stock stock, final DynaQuotation.PreData dynaPre) {
        super.onDynaPre(stock, dynaPre);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onData((T) dynaPre);
                }
            });
        } else {
            this.onData((T) dynaPre);
        }
    }

    /**
     * onEntrustDetails, onEntrustTotalInfo and onFormDetailInfo are left overridable as well; the
     * entrust callbacks that are final cannot be intercepted by a subclass.
     */
    @Override
    protected void onEntrustDetails(Stock stock, final List<EntrustDetail> entrustDetails) {
        super.onEntrustDetails(stock, entrustDetails);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onData((T) entrustDetails);
                }
            });
        } else {
            this.onData((T) entrustDetails);
        }
    }

    @Override
    public final void onEntrustPriceLevels(Stock stock, final List<EntrustPriceLevel> entrustPriceLevels) {
        super.onEntrustPriceLevels(stock, entrustPriceLevels);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onData((T) entrustPriceLevels);
                }
            });
        } else {
            this.onData((T) entrustPriceLevels);
        }
    }

    @Override
    protected void onEntrustTotalInfo(Stock stock, final EntrustTotalInfo entrustTotalInfo) {
        super.onEntrustTotalInfo(stock, entrustTotalInfo);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onData((T) entrustTotalInfo);
                }
            });
        } else {
            this.onData((T) entrustTotalInfo);
        }
    }

    @Override
    public final void onEntrustTransInfos(Stock stock, final List<EntrustTransInfo> entrustTransInfos) {
        super.onEntrustTransInfos(stock, entrustTransInfos);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onData((T) entrustTransInfos);
                }
            });
        } else {
            this.onData((T) entrustTransInfos);
        }
    }

    @Override
    public final void onEntrustTransInfoTop1s(Stock stock, final List<EntrustTransInfoTop1> entrustTransInfoTop1s) {
        super.onEntrustTransInfoTop1s(stock, entrustTransInfoTop1s);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onData((T) entrustTransInfoTop1s);
                }
            });
        } else {
            this.onData((T) entrustTransInfoTop1s);
        }
    }

    @Override
    protected void onFormDetailInfo(Stock stock, final FormDetailInfo formDetailInfo) {
        super.onFormDetailInfo(stock, formDetailInfo);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onData((T) formDetailInfo);
                }
            });
        } else {
            this.onData((T) formDetailInfo);
        }
    }

    @Override
    protected final void onInstrumentList(Stock stock, final List<String> symbols) {
        super.onInstrumentList(stock, symbols);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onData((T) symbols);
                }
            });
        } else {
            this.onData((T) symbols);
        }
    }

    /**
     * The int is boxed with Integer.valueOf before the cast because a primitive cannot be cast to
     * a type variable. A subclass handling this status needs a T that accepts an Integer.
     */
    @Override
    protected final void onInstrumentStatus(Stock stock, final int status) {
        super.onInstrumentStatus(stock, status);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onData((T) Integer.valueOf(status));
                }
            });
        } else {
            this.onData((T) Integer.valueOf(status));
        }
    }

    /**
     * periodType goes to super but not to onData, so klines of different periods arrive with
     * nothing to tell them apart. Like onMin, the payload is a List of FdzqQuotation.
     */
    @Override
    protected final void onKline(Stock stock, Service.PeriodType periodType, final List<FdzqQuotation> kline) {
        super.onKline(stock, periodType, kline);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onData((T) kline);
                }
            });
        } else {
            this.onData((T) kline);
        }
    }

    /**
     * onLevel2 and onMmp both deliver an Mmp, so onData receives the same type from either.
     */
    @Override
    protected final void onLevel2(Stock stock, final Mmp mmp) {
        super.onLevel2(stock, mmp);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onData((T) mmp);
                }
            });
        } else {
            this.onData((T) mmp);
        }
    }

    @Override
    protected final void onMin(Stock stock, final List<FdzqQuotation> mins) {
        super.onMin(stock, mins);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onData((T) mins);
                }
            });
        } else {
            this.onData((T) mins);
        }
    }

    @Override
    protected final void onMmp(Stock stock, final Mmp mmp) {
        super.onMmp(stock, mmp);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerDispatchListener.this.onData((T) mmp);
                }
            });
        } else {
            this.onData((T) mmp);
        }
    }

    /**
     * The single sink for every payload. T must match the callbacks the subclass expects, because
     * each cast above is unchecked and can only fail once this method is entered. It runs on the
     * Handler's thread when one was supplied.
     */
    protected abstract void onData(T data);
}
