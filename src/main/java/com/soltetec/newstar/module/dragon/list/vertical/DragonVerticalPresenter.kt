/*
 * Presenter for the grouped list screen. It sends group requests through the model's Rx streams
 * and turns each Result into a success or failure callback on the view. It also formats a risk
 * notice for a TextView. Each subscription is registered with the base presenter through
 * addDisposable and removed again in onDestroy.
 */
package com.soltetec.newstar.module.dragon.list.vertical

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.TextView
import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.disposables.Disposable

/**
 * 龙虎榜-分组列表
 */
class DragonVerticalPresenter(model: DragonGroupDataSource, view: DragonVerticalView) :
    BasePresenter<DragonGroupDataSource, DragonVerticalView>(model, view) {

  private var listSubscription: Disposable? = null
  private var tipSubscription: Disposable? = null

  private var submitSubscription:Disposable? = null

  fun loadData(listType: String?) {
    // Sends the model's deleteGroup request for listType and reports back with onDeleteSuccess,
    // which gets the same listType, or with onDeleteFailure.
    tipSubscription =
      model.deleteGroup(listType)
        .subscribeWith(object : ResultSubscriber<Result<Any>>() {
          override fun onNext(t: Result<Any>) {
            super.onNext(t)
            // A Result that is not isNewSuccess is handled like a thrown error, so the view gets
            // the same failure callback in both cases.
            if (t.isNewSuccess()) {
              view.onDeleteSuccess(listType)
            } else {
              view.onDeleteFailure()
            }
          }

          override fun onError(e: Throwable) {
            super.onError(e)

            view.onDeleteFailure()
          }
        })
    addDisposable(tipSubscription)
  }

  /**
   * 提交重命名请求
   */
  fun submitRequest(oldName:String?,newName:String?){
    // On success the view gets both the old and the new name back; a non-success Result or an
    // error leads to onRenameFailure instead.
    submitSubscription = model.renameGroup(oldName,newName).subscribeWith(object :ResultSubscriber<Result<Any>>(){
      override fun onNext(t: Result<Any>) {
        super.onNext(t)
        if(t.isNewSuccess()){
          view.onRenameSuccess(oldName,newName)
        }else{
          view.onRenameFailure()
        }
      }

      override fun onError(e: Throwable) {
        super.onError(e)
        view.onRenameFailure()
      }

    })
    submitSubscription?.let { addDisposable(it) }
  }

  fun showRiskTips(context: Context, textView: TextView) {
    val stringValue = context.getString(R.string.risk_tips_plate)
    val spannableString = SpannableString(stringValue)
    val boldSpan = StyleSpan(Typeface.BOLD)
    // Bolds characters 0 to 3 of the risk text. The string resource needs at least four
    // characters, because setSpan rejects an end beyond the text length. EXCLUSIVE_EXCLUSIVE keeps
    // the bold from spreading to text inserted at either edge.
    spannableString.setSpan(boldSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView.text = spannableString
  }

  override fun onDestroy() {
    super.onDestroy()
    removeDisposable(listSubscription)
    removeDisposable(tipSubscription)
    removeDisposable(submitSubscription)
  }

}
