/*
 * Binds the chat input layout, whose root is a LinearLayout, to typed fields for its ImageView,
 * Button, TextView, EmoticonsEditText and FuncLayout children and the RelativeLayout containers
 * around them. Both inflate overloads lead into bind, which resolves eight child IDs in
 * declaration order and only then calls the private constructor. When any ID is absent, bind
 * throws a NullPointerException naming the first absent one. The root itself is never looked up,
 * only cast, and instances do nothing beyond holding these references and returning the root.
 */
package com.soltetec.newstar.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.liveroom.R;

import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * 聊天区域
 */
public final class LiveRoomLayoutDefKeyboardBinding implements ViewBinding {
  /**
   * There is no public field for the root here, so getRoot is the only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnFace;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final RelativeLayout chatContainer;

  @NonNull
  public final EmoticonsEditText etChat;

  @NonNull
  public final RelativeLayout keyInput;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final FuncLayout lyKvml;

  @NonNull
  public final RelativeLayout rlMultiAndSend;

  private LiveRoomLayoutDefKeyboardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnFace, @NonNull Button btnSend, @NonNull RelativeLayout chatContainer,
      @NonNull EmoticonsEditText etChat, @NonNull RelativeLayout keyInput,
      @NonNull TextView limitText, @NonNull FuncLayout lyKvml,
      @NonNull RelativeLayout rlMultiAndSend) {
    this.rootView = rootView;
    this.btnFace = btnFace;
    this.btnSend = btnSend;
    this.chatContainer = chatContainer;
    this.etChat = etChat;
    this.keyInput = keyInput;
    this.limitText = limitText;
    this.lyKvml = lyKvml;
    this.rlMultiAndSend = rlMultiAndSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomLayoutDefKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomLayoutDefKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the root itself; a true attachToParent adds it below
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.live_room_layout_def_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomLayoutDefKeyboardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and is reported below.
    int id;
    missingId: {
      id = R.id.btn_face;
      ImageView btnFace = rootView.findViewById(id);
      if (btnFace == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.chat_container;
      RelativeLayout chatContainer = rootView.findViewById(id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.et_chat;
      EmoticonsEditText etChat = rootView.findViewById(id);
      if (etChat == null) {
        break missingId;
      }

      // The lookup constant must match the layout's id attribute exactly; this one is camelCase,
      // unlike its neighbours.
      id = R.id.keyInput;
      RelativeLayout keyInput = rootView.findViewById(id);
      if (keyInput == null) {
        break missingId;
      }

      id = R.id.limit_text;
      TextView limitText = rootView.findViewById(id);
      if (limitText == null) {
        break missingId;
      }

      id = R.id.ly_kvml;
      FuncLayout lyKvml = rootView.findViewById(id);
      if (lyKvml == null) {
        break missingId;
      }

      id = R.id.rl_multi_and_send;
      RelativeLayout rlMultiAndSend = rootView.findViewById(id);
      if (rlMultiAndSend == null) {
        break missingId;
      }

      // The root cast happens only here, after all eight lookups; a root that is not a
      // LinearLayout raises ClassCastException rather than the missing-view error.
      return new LiveRoomLayoutDefKeyboardBinding((LinearLayout) rootView, btnFace, btnSend,
          chatContainer, etChat, keyInput, limitText, lyKvml, rlMultiAndSend);
    }
    // id still holds the last ID tried, which is the one that was missing, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
