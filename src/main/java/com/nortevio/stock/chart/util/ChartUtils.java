/*
 * Stateless predicates and view helpers for the chart screen. The predicates combine a
 * CategoryInfo's type and show flags, the quotation type parsed from its id, B-share checks, the
 * line type, the selected tab or tag, and PermissionChecker2 permissions to decide which indicator
 * tabs and features apply. The helpers restyle the win title pair and the line-type drop-down,
 * toggle manual and auto views, and set the window alpha.
 */
package com.nortevio.stock.chart.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.interaction.Permission2;
import com.nortevio.stock.chart.interaction.PermissionChecker2;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.PriceCompetitionType;
import com.nortevio.stock.chart.model.QuotationType;

public class ChartUtils {
    /**
     * True only for type 0 whose id parses to QuotationType.INDIVIDUAL; a null category gives
     * false.
     */
    public static boolean isIndividualStock(CategoryInfo categoryInfo) {
        return categoryInfo != null
                && categoryInfo.type == 0
                && QuotationType.INDIVIDUAL == ChartFormatter.parseQuotationType(categoryInfo.id);
    }

    /**
     * A null checker counts as lacking the permission.
     */
    public static boolean isBullBearSwitchOn(PermissionChecker2 permissionChecker) {
    return permissionChecker != null && permissionChecker.hasPermission(Permission2.BULL_BEAR_SWITCH);
  }

  /**
   * Rectangle of the given size resting on rectF's bottom edge, with its left at x 0 whatever
   * rectF.left is. Example: bottom 100, width 50, height 20 give (0, 80, 50, 100).
   */
  public static RectF bottomRect(RectF rectF, float width, float height) {
    return new RectF(0, rectF.bottom - height, 0 + width, rectF.bottom);
  }
    /**
     * categoryInfo must be non-null because isSupportedLine reads its type before anything else is
     * checked.
     */
    public static boolean isMaOrBullBearLine(LineType lineType,String lineValue,String tabCurrentIndex,CategoryInfo categoryInfo){
        return isSupportedLine(lineType,categoryInfo) && ("MA".equals(lineValue) || "BULL_BEAR".equals(lineValue))
                && !"WIN".equals(tabCurrentIndex)
                && !"AMBITION".equals(tabCurrentIndex);
    }

    /**
     * Compared with isIndividualStock this also excludes B-share codes and requires the k1d line.
     */
    public static boolean isDailyIndividual(CategoryInfo categoryInfo,LineType lineType){
            return categoryInfo != null
                    && categoryInfo.type == 0
                    && ChartFormatter.parseQuotationType(categoryInfo.id) == QuotationType.INDIVIDUAL
                    && !ChartFormatter.isBShareCode(categoryInfo.getCode())
                    && LineType.k1d.equals(lineType);
    }

    /**
     * Accepts category types 0, 1 and 2, then passes the category id as the exchange argument of
     * QuoteDataUtil.isSupportedType.
     */
    private static boolean isSupportedLine(LineType lineType, CategoryInfo categoryInfo) {
        return (categoryInfo.type == 1 || categoryInfo.type == 2 || categoryInfo.type == 0)
                && QuoteDataUtil.isSupportedType(lineType, categoryInfo.id);
    }

  /**
   * Null-safe; accepts the same five line types as isBullBearIndexVisible but also requires
   * category type 0 and allows the MA tag.
   */
  public static boolean isBullBearOrMaTab(CategoryInfo curCategoryInfo, LineType lineType, String tag) {
    return curCategoryInfo != null
        && curCategoryInfo.type == 0
        && curCategoryInfo.showBullBearIndex
        && (LineType.k1d.equals(lineType)
        || LineType.k15m.equals(lineType)
        || LineType.k30m.equals(lineType)
        || LineType.k60m.equals(lineType)
        || LineType.k1w.equals(lineType))
        && ("BULL_BEAR".equals(tag) || "MA".equals(tag));
  }

  /**
   * permissionChecker must be non-null since it is queried first. Differs from isWinFunEnabled
   * only in the permission checked.
   */
  public static boolean isWinEnabled(PermissionChecker2 permissionChecker, CategoryInfo curCategoryInfo) {
    return permissionChecker.hasPermission(Permission2.WIN)
        && curCategoryInfo != null
        && curCategoryInfo.type == 0
        && ChartFormatter.parseQuotationType(curCategoryInfo.id) != QuotationType.INDEX
        && !ChartFormatter.isBShareCode(curCategoryInfo.getCode());
  }

  /**
   * These competition-type checks compare by identity, which is exact for enum constants; a null
   * type gives false.
   */
  public static boolean isAutoStart(PriceCompetitionType priceCompetitionType){
        return priceCompetitionType==PriceCompetitionType.AUTO_START;
    }

    public static boolean isKeepClose(PriceCompetitionType priceCompetitionType){
        return priceCompetitionType==PriceCompetitionType.KEEP_CLOSE;
    }

    public static boolean isKeepStart(PriceCompetitionType priceCompetitionType){
        return priceCompetitionType==PriceCompetitionType.KEEP_START;
    }

    /**
     * True exactly when isKeepStart or isKeepClose is true.
     */
    public static boolean isKeepType(PriceCompetitionType priceCompetitionType){
        return priceCompetitionType==PriceCompetitionType.KEEP_START||priceCompetitionType==PriceCompetitionType.KEEP_CLOSE;
    }
  /**
   * curCategoryInfo must be non-null as it is read unchecked; unlike isBullBearOrMaTab this
   * ignores the category type and accepts only the BULL_BEAR tab.
   */
  public static boolean isBullBearIndexVisible(CategoryInfo curCategoryInfo,LineType lineType,String curTabInd){
        return curCategoryInfo.showBullBearIndex&&(LineType.k1d==lineType|| LineType.k15m==lineType || LineType.k30m==lineType
                || LineType.k60m==lineType || LineType.k1w==lineType)&&
                "BULL_BEAR".equals(curTabInd) ;
  }

  public static boolean isWinFunEnabled(PermissionChecker2 permissionChecker, CategoryInfo curCategoryInfo) {
    return permissionChecker.hasPermission(Permission2.WIN_FUN)
        && curCategoryInfo != null
        && curCategoryInfo.type == 0
        && ChartFormatter.parseQuotationType(curCategoryInfo.id) != QuotationType.INDEX
        && !ChartFormatter.isBShareCode(curCategoryInfo.getCode());
  }

  /**
   * The attributes are read, changed and passed back to setAttributes, which is what applies the
   * new alpha to the window.
   */
  public static void setWindowAlpha(Activity activity, float alpha) {
    if (activity == null) {
      return;
    }
    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
    lp.alpha = alpha;
    activity.getWindow().setAttributes(lp);
  }

  /**
   * manualView is hidden on every call. Subtype 2 shows autoView only when isManual; subtype 3
   * does the same and also shows manualView; any other subtype leaves autoView unchanged. A null
   * autoView returns right after hiding manualView, even for subtype 3.
   */
  public static void updateVisibility(boolean isManual, View manualView, View autoView, String subType) {
    if (manualView != null) {
      manualView.setVisibility(View.GONE);
    }
    if (autoView == null) {
      return;
    }
    if ("2".equals(subType) || "3".equals(subType)) {
      autoView.setVisibility(isManual ? View.VISIBLE : View.GONE);
      if ("3".equals(subType) && manualView != null) {
        manualView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Puts the pair in the expired state: winAuth shown with the renew text, color_F43737 at 13dp
   * and the renew background. Nothing changes if either view or the title's context is null.
   */
  public static void showExpireWin(TextView winTitle, TextView winAuth) {
    if (winAuth == null || winTitle == null || winTitle.getContext() == null) {
      return;
    }
    winAuth.setVisibility(View.VISIBLE);
    winTitle.setText(winTitle.getContext().getString(R.string.str_expire_win));
    winAuth.setText(winTitle.getContext().getString(R.string.str_renew));
    winAuth.setTextColor(ContextCompat.getColor(winTitle.getContext(), R.color.color_F43737));
    winAuth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    winAuth.setBackgroundResource(R.drawable.win_renew_bg);
  }

  /**
   * Counterpart of showExpireWin: hides winAuth, sets the active title, switches to color_333333
   * at 12dp and drops the background.
   */
  public static void showActiveWin(TextView winTitle, TextView winAuth) {
    if (winAuth == null || winTitle == null || winTitle.getContext() == null) {
      return;
    }
    winAuth.setVisibility(View.GONE);
    winTitle.setText(winTitle.getContext().getString(R.string.str_active_win));
    winAuth.setTextColor(ContextCompat.getColor(winTitle.getContext(), R.color.color_333333));
    winAuth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    winAuth.setBackgroundDrawable(null);
  }

  /**
   * Only a null clickArea or lineTypeTxt stops the method; a null context just skips the icon, and
   * an icon that fails to load makes setCompoundDrawables clear the right drawable.
   */
  public static void setDropDownStyle(boolean isPortrait, Context context, View clickArea, TextView lineTypeTxt) {
    if (clickArea == null || lineTypeTxt == null) {
      return;
    }
    lineTypeTxt.setBackgroundResource(R.drawable.shape_flag_red_border);
    if (context != null) {
      Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_drop_down);
      if (drawable != null) {
        // Drawables given to setCompoundDrawables need explicit bounds, here the icon's intrinsic
        // size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      }
      lineTypeTxt.setCompoundDrawables(null, null, drawable, null);
    }
    lineTypeTxt.setTextColor(Color.parseColor("#F43737"));
    clickArea.setVisibility(View.GONE);
  }
}
