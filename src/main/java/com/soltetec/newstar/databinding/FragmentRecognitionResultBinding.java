/*
 * Turns the recognition-result layout into a typed set of views. inflate builds the view tree from
 * the layout resource, adds it to a parent only if asked, and passes it to bind. bind looks up
 * twelve child views by id in a fixed order and builds the binding only when all of them are
 * found. The first missing view stops the search and raises a NullPointerException that names its
 * id. The root must be a FrameLayout, because bind casts it.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class FragmentRecognitionResultBinding implements ViewBinding {
    public final AppCompatCheckBox checkBox;
    public final LinearLayout checkboxContainer;
    public final LinearLayout contentLayout;
    public final LinearLayout emptyLayout;
    public final FrameLayout errorLayout;
    public final AppCompatTextView hintText;
    public final AppCompatTextView importText;
    public final AppCompatTextView openAlbumText;
    public final AppCompatTextView openCropText;
    public final FrameLayout progressLayout;
    /**
     * Kept private and reached only through getRoot, which returns it typed as FrameLayout, so
     * callers need no cast.
     */
    private final FrameLayout rootLayout;
    public final RecyclerView recyclerView;
    public final AppCompatTextView retryText;

    /**
     * The constructor is private, so every instance comes from bind, and bind passes only views it
     * has already checked against null.
     */
    private FragmentRecognitionResultBinding(FrameLayout rootLayout, AppCompatCheckBox checkBox, LinearLayout checkboxContainer, LinearLayout contentLayout, LinearLayout emptyLayout, FrameLayout errorLayout, FrameLayout progressLayout, RecyclerView recyclerView, AppCompatTextView hintText, AppCompatTextView importText, AppCompatTextView openAlbumText, AppCompatTextView openCropText, AppCompatTextView retryText) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.checkboxContainer = checkboxContainer;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.errorLayout = errorLayout;
        this.progressLayout = progressLayout;
        this.recyclerView = recyclerView;
        this.hintText = hintText;
        this.importText = importText;
        this.openAlbumText = openAlbumText;
        this.openCropText = openCropText;
        this.retryText = retryText;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates with no parent, so the layout parameters on the root in the XML are not resolved
     * against a container.
     */
    public static FragmentRecognitionResultBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentRecognitionResultBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, yet viewGroup is still passed so the inflater can
        // build layout parameters suited to it; the view is added at most once, by the addView
        // below.
        View view = layoutInflater.inflate(R.layout.fragment_recognition_result, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind runs after the view has been added, so a missing child throws only once the parent
        // already holds the view.
        return bind(view);
    }

    /**
     * findViewById searches the given view and all its descendants, so the ids may sit at any
     * depth in the tree.
     */
    public static FragmentRecognitionResultBinding bind(View view) {
        // i always holds the id being looked up, so when a lookup returns null the exception below
        // names that exact view. For example, if check_box and ll_checkbox_container are found but
        // ll_content is not, i was last set to com.soltetec.uranus.R.id.ll_content.
        int i = R.id.check_box;
        AppCompatCheckBox checkBox = view.findViewById(R.id.check_box);
        if (checkBox != null) {
            i = R.id.ll_checkbox_container;
            LinearLayout checkboxContainer = view.findViewById(R.id.ll_checkbox_container);
            if (checkboxContainer != null) {
                // ll_content and recycler_view come from com.soltetec.uranus.R rather than the local R
                // class. The constant must be the one the layout actually assigns.
                i = com.soltetec.uranus.R.id.ll_content;
                LinearLayout contentLayout = view.findViewById(com.soltetec.uranus.R.id.ll_content);
                if (contentLayout != null) {
                    i = R.id.ll_empty;
                    LinearLayout emptyLayout = view.findViewById(R.id.ll_empty);
                    if (emptyLayout != null) {
                        i = R.id.ll_error;
                        FrameLayout errorLayout = view.findViewById(R.id.ll_error);
                        if (errorLayout != null) {
                            i = R.id.ll_progress;
                            FrameLayout progressLayout = view.findViewById(R.id.ll_progress);
                            if (progressLayout != null) {
                                i = com.soltetec.uranus.R.id.recycler_view;
                                RecyclerView recyclerView = view.findViewById(com.soltetec.uranus.R.id.recycler_view);
                                if (recyclerView != null) {
                                    i = R.id.tv_hint;
                                    AppCompatTextView hintText = view.findViewById(R.id.tv_hint);
                                    if (hintText != null) {
                                        i = R.id.tv_import;
                                        AppCompatTextView importText = view.findViewById(R.id.tv_import);
                                        if (importText != null) {
                                            i = R.id.tv_open_album;
                                            AppCompatTextView openAlbumText = view.findViewById(R.id.tv_open_album);
                                            if (openAlbumText != null) {
                                                i = R.id.tv_open_crop;
                                                AppCompatTextView openCropText = view.findViewById(R.id.tv_open_crop);
                                                if (openCropText != null) {
                                                    i = R.id.tv_retry;
                                                    AppCompatTextView retryText = view.findViewById(R.id.tv_retry);
                                                    if (retryText != null) {
                                                        // The root is cast to FrameLayout; a root of another
                                                        // class fails here with ClassCastException, even
                                                        // when every child was found.
                                                        return new FragmentRecognitionResultBinding((FrameLayout) view, checkBox, checkboxContainer, contentLayout, emptyLayout, errorLayout, progressLayout, recyclerView, hintText, importText, openAlbumText, openCropText, retryText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; getResourceName turns the int in i into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
