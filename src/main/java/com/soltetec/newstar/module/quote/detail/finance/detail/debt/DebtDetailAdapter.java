/*
 * Shows each Probal.Data record from items as one row of a RecyclerView, with one TextView per
 * amount field and one per percent field. onCreateViewHolder inflates item_debt_detail, and
 * ButterKnife injects every view into a DebtHolder. onBindViewHolder looks up the record, shows or
 * hides the year-on-year container from two flags, then runs bindValues followed by bindPercents.
 * Amounts arrive as strings, are parsed and then formatted through QuoteUtils, with "--" shown
 * when missing; percents are multiplied by 100 and coloured through the shared themeResource.
 * items, both flags and themeResource are read on every bind, so they must be set before rows are
 * bound.
 */
package com.soltetec.newstar.module.quote.detail.finance.detail.debt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.ngt.quotation.utils.QuoteUtils;
import com.google.common.base.Strings;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.NBApplication;
import com.sina.ggt.httpprovider.data.Probal;
import com.sina.ggt.skin.IThemeResource;

import java.util.ArrayList;

/**
 * 资产负债
 */

public class DebtDetailAdapter extends RecyclerView.Adapter<DebtDetailAdapter.DebtHolder> {

    /**
     * Backing list for getItem and getItemCount; null counts as empty. Whenever it is replaced or
     * changed, the RecyclerView must be notified, for example through notifyDataSetChanged, or
     * shown rows and the row count go stale.
     */
    ArrayList<Probal.Data> items;

    /**
     * Both must be true for a row's charge year-on-year container to show; if either is false the
     * container is set to GONE, which also removes its space from the layout. They are read at
     * bind time, so a change reaches only rows that are bound again.
     */
    private boolean yearOnYearEnabled, chargeYearEnabled;

    /**
     * Turns the colour resource chosen by QuoteUtils.getRiseFallColor into the current theme's
     * colour. setPercentColor uses it for every percent view, null percents included, so it must
     * be non-null before any row binds or binding throws NullPointerException.
     */
    private IThemeResource themeResource;

    /**
     * Holds every TextView of one row so binding does not search the view tree on each bind. Each
     * amount view pairs with a _percent view of the same prefix, and ButterKnife fills both in the
     * constructor by resource id.
     */
    static class DebtHolder extends RecyclerView.ViewHolder {

        /**
         * Amount views, from here down to totliabsharequi, are written by bindValues through
         * setAmountText.
         */
        @BindView(R.id.curfds)
        TextView curfds;

        @BindView(R.id.tradfinasset)
        TextView tradfinasset;

        @BindView(R.id.notesrece)
        TextView notesrece;

        @BindView(R.id.accorece)
        TextView accorece;

        @BindView(R.id.prep)
        TextView prep;

        @BindView(R.id.interece)
        TextView interece;

        @BindView(R.id.dividrece)
        TextView dividrece;

        @BindView(R.id.otherrece)
        TextView otherrece;

        @BindView(R.id.inve)
        TextView inve;

        @BindView(R.id.expinoncurrasset)
        TextView expinoncurrasset;

        @BindView(R.id.othercurrasse)
        TextView othercurrasse;

        @BindView(R.id.totcurrasset)
        TextView totcurrasset;

        @BindView(R.id.avaisellasse)
        TextView avaisellasse;

        @BindView(R.id.holdinvedue)
        TextView holdinvedue;

        @BindView(R.id.longrece)
        TextView longrece;

        @BindView(R.id.equiinve)
        TextView equiinve;

        @BindView(R.id.inveprop)
        TextView inveprop;

        @BindView(R.id.fixedasseimmo)
        TextView fixedasseimmo;

        @BindView(R.id.consprog)
        TextView consprog;

        @BindView(R.id.engimate)
        TextView engimate;

        @BindView(R.id.fixedasseclea)
        TextView fixedasseclea;

        @BindView(R.id.prodasse)
        TextView prodasse;

        @BindView(R.id.hydrasset)
        TextView hydrasset;

        @BindView(R.id.intaasset)
        TextView intaasset;

        @BindView(R.id.deveexpe)
        TextView deveexpe;

        @BindView(R.id.goodwill)
        TextView goodwill;

        @BindView(R.id.logprepexpe)
        TextView logprepexpe;

        @BindView(R.id.defetaxasset)
        TextView defetaxasset;

        @BindView(R.id.othernoncasse)
        TextView othernoncasse;

        @BindView(R.id.totalnoncassets)
        TextView totalnoncassets;

        @BindView(R.id.totasset)
        TextView totasset;

        @BindView(R.id.shorttermborr)
        TextView shorttermborr;

        @BindView(R.id.tradfinliab)
        TextView tradfinliab;

        @BindView(R.id.notespaya)
        TextView notespaya;

        @BindView(R.id.accopaya)
        TextView accopaya;

        @BindView(R.id.advapaym)
        TextView advapaym;

        @BindView(R.id.copeworkersal)
        TextView copeworkersal;

        @BindView(R.id.taxespaya)
        TextView taxespaya;

        @BindView(R.id.intepaya)
        TextView intepaya;

        @BindView(R.id.divipaya)
        TextView divipaya;

        @BindView(R.id.otherfeepaya)
        TextView otherfeepaya;

        @BindView(R.id.duenoncliab)
        TextView duenoncliab;

        @BindView(R.id.othercurreliabi)
        TextView othercurreliabi;

        @BindView(R.id.totalcurrliab)
        TextView totalcurrliab;

        @BindView(R.id.longborr)
        TextView longborr;

        @BindView(R.id.bdspaya)
        TextView bdspaya;

        @BindView(R.id.longpaya)
        TextView longpaya;

        @BindView(R.id.specpaya)
        TextView specpaya;

        @BindView(R.id.defeincotaxliab)
        TextView defeincotaxliab;

        @BindView(R.id.othernoncliabi)
        TextView othernoncliabi;

        @BindView(R.id.totalnoncliab)
        TextView totalnoncliab;

        @BindView(R.id.totliab)
        TextView totliab;

        @BindView(R.id.paidincapi)
        TextView paidincapi;

        @BindView(R.id.capisurp)
        TextView capisurp;

        @BindView(R.id.treastk)
        TextView treastk;

        @BindView(R.id.rese)
        TextView rese;

        @BindView(R.id.undiprof)
        TextView undiprof;

        @BindView(R.id.paresharrigh)
        TextView paresharrigh;

        @BindView(R.id.minysharrigh)
        TextView minysharrigh;

        @BindView(R.id.righaggr)
        TextView righaggr;

        @BindView(R.id.totliabsharequi)
        TextView totliabsharequi;

        /**
         * Percent views, from here down to totliabsharequiPercent, are written by bindPercents
         * through bindPercentView; each id is the matching amount id with _percent appended.
         */
        @BindView(R.id.curfds_percent)
        TextView curfdsPercent;

        @BindView(R.id.tradfinasset_percent)
        TextView tradfinassetPercent;

        @BindView(R.id.notesrece_percent)
        TextView notesrecePercent;

        @BindView(R.id.accorece_percent)
        TextView accorecePercent;

        @BindView(R.id.prep_percent)
        TextView prepPercent;

        @BindView(R.id.interece_percent)
        TextView interecePercent;

        @BindView(R.id.dividrece_percent)
        TextView dividrecePercent;

        @BindView(R.id.otherrece_percent)
        TextView otherrecePercent;

        @BindView(R.id.inve_percent)
        TextView invePercent;

        @BindView(R.id.expinoncurrasset_percent)
        TextView expinoncurrassetPercent;

        @BindView(R.id.othercurrasse_percent)
        TextView othercurrassePercent;

        @BindView(R.id.totcurrasset_percent)
        TextView totcurrassetPercent;

        @BindView(R.id.avaisellasse_percent)
        TextView avaisellassePercent;

        @BindView(R.id.holdinvedue_percent)
        TextView holdinveduePercent;

        @BindView(R.id.longrece_percent)
        TextView longrecePercent;

        @BindView(R.id.equiinve_percent)
        TextView equiinvePercent;

        @BindView(R.id.inveprop_percent)
        TextView invepropPercent;

        @BindView(R.id.fixedasseimmo_percent)
        TextView fixedasseimmoPercent;

        @BindView(R.id.consprog_percent)
        TextView consprogPercent;

        @BindView(R.id.engimate_percent)
        TextView engimatePercent;

        @BindView(R.id.fixedasseclea_percent)
        TextView fixedassecleaPercent;

        @BindView(R.id.prodasse_percent)
        TextView prodassePercent;

        @BindView(R.id.hydrasset_percent)
        TextView hydrassetPercent;

        @BindView(R.id.intaasset_percent)
        TextView intaassetPercent;

        @BindView(R.id.deveexpe_percent)
        TextView deveexpePercent;

        @BindView(R.id.goodwill_percent)
        TextView goodwillPercent;

        @BindView(R.id.logprepexpe_percent)
        TextView logprepexpePercent;

        @BindView(R.id.defetaxasset_percent)
        TextView defetaxassetPercent;

        @BindView(R.id.othernoncasse_percent)
        TextView othernoncassePercent;

        @BindView(R.id.totalnoncassets_percent)
        TextView totalnoncassetsPercent;

        @BindView(R.id.totasset_percent)
        TextView totassetPercent;

        @BindView(R.id.shorttermborr_percent)
        TextView shorttermborrPercent;

        @BindView(R.id.tradfinliab_percent)
        TextView tradfinliabPercent;

        @BindView(R.id.notespaya_percent)
        TextView notespayaPercent;

        @BindView(R.id.accopaya_percent)
        TextView accopayaPercent;

        @BindView(R.id.advapaym_percent)
        TextView advapaymPercent;

        @BindView(R.id.copeworkersal_percent)
        TextView copeworkersalPercent;

        @BindView(R.id.taxespaya_percent)
        TextView taxespayaPercent;

        @BindView(R.id.intepaya_percent)
        TextView intepayaPercent;

        @BindView(R.id.divipaya_percent)
        TextView divipayaPercent;

        @BindView(R.id.otherfeepaya_percent)
        TextView otherfeepayaPercent;

        @BindView(R.id.duenoncliab_percent)
        TextView duenoncliabPercent;

        @BindView(R.id.othercurreliabi_percent)
        TextView othercurreliabiPercent;

        @BindView(R.id.totalcurrliab_percent)
        TextView totalcurrliabPercent;

        @BindView(R.id.longborr_percent)
        TextView longborrPercent;

        @BindView(R.id.bdspaya_percent)
        TextView bdspayaPercent;

        @BindView(R.id.longpaya_percent)
        TextView longpayaPercent;

        @BindView(R.id.specpaya_percent)
        TextView specpayaPercent;

        @BindView(R.id.defeincotaxliab_percent)
        TextView defeincotaxliabPercent;

        @BindView(R.id.othernoncliabi_percent)
        TextView othernoncliabiPercent;

        @BindView(R.id.totalnoncliab_percent)
        TextView totalnoncliabPercent;

        @BindView(R.id.totliab_percent)
        TextView totliabPercent;

        @BindView(R.id.paidincapi_percent)
        TextView paidincapiPercent;

        @BindView(R.id.capisurp_percent)
        TextView capisurpPercent;

        @BindView(R.id.treastk_percent)
        TextView treastkPercent;

        @BindView(R.id.rese_percent)
        TextView resePercent;

        @BindView(R.id.undiprof_percent)
        TextView undiprofPercent;

        @BindView(R.id.paresharrigh_percent)
        TextView paresharrighPercent;

        @BindView(R.id.minysharrigh_percent)
        TextView minysharrighPercent;

        @BindView(R.id.righaggr_percent)
        TextView righaggrPercent;

        @BindView(R.id.totliabsharequi_percent)
        TextView totliabsharequiPercent;

        /**
         * Wraps the year-on-year section. bindHolder sets its visibility on every bind, so a
         * recycled row never keeps the previous row's setting.
         */
        @BindView(R.id.ll_charge_year_on_year_container)
        LinearLayout chargeYearOnYearContainer;

        public DebtHolder(View itemView) {
            super(itemView);
            // Binds each @BindView field to the view with that id inside itemView. Each id must
            // exist in item_debt_detail, because ButterKnife fails when a required view cannot be
            // found.
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public DebtDetailAdapter.DebtHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Delegates to createHolder so the same inflation can be called directly. viewType is
        // ignored because every row uses one layout.
        return createHolder(parent, viewType);
    }

    public DebtHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes parent so the row gets proper layout params, but with attachToRoot false, because
        // RecyclerView adds the item view itself; attaching here would give the view a parent
        // twice and throw.
        return new DebtDetailAdapter.DebtHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_debt_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DebtHolder holder, int position) {
        // Delegates to the public bindHolder, so the same binding can be run outside the adapter
        // callback.
        bindHolder(holder, position);
    }

    public void bindHolder(DebtHolder holder, int position) {
        // getItem returns null when items is null or position is at or past its end.
        Probal.Data data = getItem(position);
        // On a null record nothing is written, so a recycled holder keeps the text and colours of
        // the row it showed before.
        if (data == null) return;
        // Neither bindValues nor bindPercents touches the container, so its visibility is
        // refreshed here on every bind.
        holder.chargeYearOnYearContainer.setVisibility(yearOnYearEnabled && chargeYearEnabled ? View.VISIBLE : View.GONE);
        // Amounts and percents fill separate sets of views, so the two passes do not depend on
        // each other's order.
        bindValues(holder, data);
        bindPercents(holder, data);
    }

    /**
     * Writes each amount view from the string field of the same name, except in the two pairs
     * marked below.
     */
    private void bindValues(DebtHolder holder, Probal.Data data) {
        setAmountText(holder.curfds, data.curfds);
        setAmountText(holder.tradfinasset, data.tradfinasset);
        setAmountText(holder.notesrece, data.notesrece);
        setAmountText(holder.accorece, data.accorece);
        setAmountText(holder.prep, data.prep);
        setAmountText(holder.interece, data.interece);
        setAmountText(holder.dividrece, data.dividrece);
        setAmountText(holder.otherrece, data.otherrece);
        setAmountText(holder.inve, data.inve);
        setAmountText(holder.expinoncurrasset, data.expinoncurrasset);
        setAmountText(holder.othercurrasse, data.othercurrasse);
        setAmountText(holder.totcurrasset, data.totcurrasset);
        setAmountText(holder.avaisellasse, data.avaisellasse);
        setAmountText(holder.holdinvedue, data.holdinvedue);
        setAmountText(holder.longrece, data.longrece);
        setAmountText(holder.equiinve, data.equiinve);
        setAmountText(holder.inveprop, data.inveprop);
        // Here the view fixedasseimmo reads data.fixedassenet, not a field of its own name, so
        // renaming either side must keep this pairing.
        setAmountText(holder.fixedasseimmo, data.fixedassenet);
        setAmountText(holder.consprog, data.consprog);
        setAmountText(holder.engimate, data.engimate);
        setAmountText(holder.fixedasseclea, data.fixedasseclea);
        setAmountText(holder.prodasse, data.prodasse);
        setAmountText(holder.hydrasset, data.hydrasset);
        setAmountText(holder.intaasset, data.intaasset);
        setAmountText(holder.deveexpe, data.deveexpe);
        setAmountText(holder.goodwill, data.goodwill);
        setAmountText(holder.logprepexpe, data.logprepexpe);
        setAmountText(holder.defetaxasset, data.defetaxasset);
        setAmountText(holder.othernoncasse, data.othernoncasse);
        setAmountText(holder.totalnoncassets, data.totalnoncassets);
        setAmountText(holder.totasset, data.totasset);
        setAmountText(holder.shorttermborr, data.shorttermborr);
        setAmountText(holder.tradfinliab, data.tradfinliab);
        setAmountText(holder.notespaya, data.notespaya);
        setAmountText(holder.accopaya, data.accopaya);
        setAmountText(holder.advapaym, data.advapaym);
        setAmountText(holder.copeworkersal, data.copeworkersal);
        setAmountText(holder.taxespaya, data.taxespaya);
        setAmountText(holder.intepaya, data.intepaya);
        setAmountText(holder.divipaya, data.divipaya);
        // Here the view otherfeepaya reads data.otherpay, while its percent view reads
        // otherfeepayaPercent in bindPercents.
        setAmountText(holder.otherfeepaya, data.otherpay);
        setAmountText(holder.duenoncliab, data.duenoncliab);
        setAmountText(holder.othercurreliabi, data.othercurreliabi);
        setAmountText(holder.totalcurrliab, data.totalcurrliab);
        setAmountText(holder.longborr, data.longborr);
        setAmountText(holder.bdspaya, data.bdspaya);
        setAmountText(holder.longpaya, data.longpaya);
        setAmountText(holder.specpaya, data.specpaya);
        setAmountText(holder.defeincotaxliab, data.defeincotaxliab);
        setAmountText(holder.othernoncliabi, data.othernoncliabi);
        setAmountText(holder.totalnoncliab, data.totalnoncliab);
        setAmountText(holder.totliab, data.totliab);
        setAmountText(holder.paidincapi, data.paidincapi);
        setAmountText(holder.capisurp, data.capisurp);
        setAmountText(holder.treastk, data.treastk);
        setAmountText(holder.rese, data.rese);
        setAmountText(holder.undiprof, data.undiprof);
        setAmountText(holder.paresharrigh, data.paresharrigh);
        setAmountText(holder.minysharrigh, data.minysharrigh);
        setAmountText(holder.righaggr, data.righaggr);
        setAmountText(holder.totliabsharequi, data.totliabsharequi);
    }

    /**
     * Writes each percent view from the Double field named after it. Every view here matches its
     * field by name, including fixedasseimmoPercent and otherfeepayaPercent.
     */
    private void bindPercents(DebtHolder holder, Probal.Data data) {
        bindPercentView(holder.curfdsPercent, data.curfdsPercent);
        bindPercentView(holder.tradfinassetPercent, data.tradfinassetPercent);
        bindPercentView(holder.notesrecePercent, data.notesrecePercent);
        bindPercentView(holder.accorecePercent, data.accorecePercent);
        bindPercentView(holder.prepPercent, data.prepPercent);
        bindPercentView(holder.interecePercent, data.interecePercent);
        bindPercentView(holder.dividrecePercent, data.dividrecePercent);
        bindPercentView(holder.otherrecePercent, data.otherrecePercent);
        bindPercentView(holder.invePercent, data.invePercent);
        bindPercentView(holder.expinoncurrassetPercent, data.expinoncurrassetPercent);
        bindPercentView(holder.othercurrassePercent, data.othercurrassePercent);
        bindPercentView(holder.totcurrassetPercent, data.totcurrassetPercent);
        bindPercentView(holder.avaisellassePercent, data.avaisellassePercent);
        bindPercentView(holder.holdinveduePercent, data.holdinveduePercent);
        bindPercentView(holder.longrecePercent, data.longrecePercent);
        bindPercentView(holder.equiinvePercent, data.equiinvePercent);
        bindPercentView(holder.invepropPercent, data.invepropPercent);
        bindPercentView(holder.fixedasseimmoPercent, data.fixedasseimmoPercent);
        bindPercentView(holder.consprogPercent, data.consprogPercent);
        bindPercentView(holder.engimatePercent, data.engimatePercent);
        bindPercentView(holder.fixedassecleaPercent, data.fixedassecleaPercent);
        bindPercentView(holder.prodassePercent, data.prodassePercent);
        bindPercentView(holder.hydrassetPercent, data.hydrassetPercent);
        bindPercentView(holder.intaassetPercent, data.intaassetPercent);
        bindPercentView(holder.deveexpePercent, data.deveexpePercent);
        bindPercentView(holder.goodwillPercent, data.goodwillPercent);
        bindPercentView(holder.logprepexpePercent, data.logprepexpePercent);
        bindPercentView(holder.defetaxassetPercent, data.defetaxassetPercent);
        bindPercentView(holder.othernoncassePercent, data.othernoncassePercent);
        bindPercentView(holder.totalnoncassetsPercent, data.totalnoncassetsPercent);
        bindPercentView(holder.totassetPercent, data.totassetPercent);
        bindPercentView(holder.shorttermborrPercent, data.shorttermborrPercent);
        bindPercentView(holder.tradfinliabPercent, data.tradfinliabPercent);
        bindPercentView(holder.notespayaPercent, data.notespayaPercent);
        bindPercentView(holder.accopayaPercent, data.accopayaPercent);
        bindPercentView(holder.advapaymPercent, data.advapaymPercent);
        bindPercentView(holder.copeworkersalPercent, data.copeworkersalPercent);
        bindPercentView(holder.taxespayaPercent, data.taxespayaPercent);
        bindPercentView(holder.intepayaPercent, data.intepayaPercent);
        bindPercentView(holder.divipayaPercent, data.divipayaPercent);
        bindPercentView(holder.otherfeepayaPercent, data.otherfeepayaPercent);
        bindPercentView(holder.duenoncliabPercent, data.duenoncliabPercent);
        bindPercentView(holder.othercurreliabiPercent, data.othercurreliabiPercent);
        bindPercentView(holder.totalcurrliabPercent, data.totalcurrliabPercent);
        bindPercentView(holder.longborrPercent, data.longborrPercent);
        bindPercentView(holder.bdspayaPercent, data.bdspayaPercent);
        bindPercentView(holder.longpayaPercent, data.longpayaPercent);
        bindPercentView(holder.specpayaPercent, data.specpayaPercent);
        bindPercentView(holder.defeincotaxliabPercent, data.defeincotaxliabPercent);
        bindPercentView(holder.othernoncliabiPercent, data.othernoncliabiPercent);
        bindPercentView(holder.totalnoncliabPercent, data.totalnoncliabPercent);
        bindPercentView(holder.totliabPercent, data.totliabPercent);
        bindPercentView(holder.paidincapiPercent, data.paidincapiPercent);
        bindPercentView(holder.capisurpPercent, data.capisurpPercent);
        bindPercentView(holder.treastkPercent, data.treastkPercent);
        bindPercentView(holder.resePercent, data.resePercent);
        bindPercentView(holder.undiprofPercent, data.undiprofPercent);
        bindPercentView(holder.paresharrighPercent, data.paresharrighPercent);
        bindPercentView(holder.minysharrighPercent, data.minysharrighPercent);
        bindPercentView(holder.righaggrPercent, data.righaggrPercent);
        bindPercentView(holder.totliabsharequiPercent, data.totliabsharequiPercent);
    }

    /**
     * Colour and text both read the same number, and each handles null on its own, so neither
     * depends on the other having run.
     */
    private void bindPercentView(TextView textView, Double number) {
        setPercentColor(textView, number);
        setPercentText(textView, number);
    }

    private void setPercentText(TextView textView, Double number) {
        // A null number shows "--". Otherwise the value is multiplied by 100: 0.1234 becomes
        // 12.34, is passed to QuoteUtils.formatNumber with 2 as the last argument, and "%" is
        // appended to the result.
        if (number == null) {
            textView.setText("--");
        } else {
            textView.setText(QuoteUtils.formatNumber(number * 100, true, 2) + "%");
        }
    }

    private void setPercentColor(TextView textView, Double number) {
        // Null and zero share the colour chosen for 0f. The null test comes first, so the unboxing
        // in number == 0 never sees null; -0.0 also equals 0 and takes this branch.
        if (number == null || number == 0) {
            textView.setTextColor(themeResource.getThemeColor(QuoteUtils.getRiseFallColor(NBApplication.getInstance(), 0f)));
        } else {
            // Scaled the same way as the text, so -0.05 is passed as -5f and 0.2 as 20f. The
            // result is a colour resource, which themeResource resolves to the theme's actual
            // colour.
            textView.setTextColor(themeResource.getThemeColor(QuoteUtils.getRiseFallColor(NBApplication.getInstance(), (float) (number * 100))));
        }
    }


    /**
     * Checks only the upper bound: a null list, or a position at or past size, gives null, while a
     * negative position reaches ArrayList.get and throws IndexOutOfBoundsException.
     */
    public Probal.Data getItem(int position) {
        if (items != null && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows rather than failing.
        return items == null ? 0 : items.size();
    }

    /**
     * A null or empty string shows "--". Any other value goes through Double.valueOf, which throws
     * NumberFormatException on non-numeric text, so every amount field must hold a plain number.
     */
    private void setAmountText(TextView textView, String value) {
        if (Strings.isNullOrEmpty(value)) {
            textView.setText("--");
        } else {
            Double amount = Double.valueOf(value);
            // Zero and positive values are formatted directly. A negative value is formatted from
            // its absolute value and then prefixed with a minus, so "-2500" becomes "-" plus
            // formatAmount(2500.0), keeping the sign outside whatever the formatter produces.
            if (amount >= 0) {
                textView.setText(QuoteUtils.formatAmount(amount));
            } else {
                textView.setText("-" + QuoteUtils.formatAmount(Math.abs(amount)));
            }
        }
    }

}
