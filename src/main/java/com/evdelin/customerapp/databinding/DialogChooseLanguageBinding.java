/*
 * Binds a layout rooted at a LinearLayout that holds eight MaterialCardView language cards, a
 * MaterialCardView close control and a continue Button. The inflate overloads inflate the layout
 * and hand the root to bind, which finds each child by id and builds the binding only when all ten
 * are present. A missing child stops the lookup at once and throws with that child's resource
 * name. As a result, every public field of a returned instance is non-null and ready for
 * listeners.
 */
package com.evdelin.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evdelin.customerapp.R;

public final class DialogChooseLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The close control is a MaterialCardView, not a Button, so its clicks come through the card's
   * View listeners.
   */
  @NonNull
  public final MaterialCardView btnCloseLanguageDialog;

  @NonNull
  public final Button btnContinueLanguage;

  @NonNull
  public final MaterialCardView cardLangBengali;

  @NonNull
  public final MaterialCardView cardLangEnglish;

  @NonNull
  public final MaterialCardView cardLangGujarati;

  @NonNull
  public final MaterialCardView cardLangHindi;

  @NonNull
  public final MaterialCardView cardLangKannada;

  @NonNull
  public final MaterialCardView cardLangMarathi;

  @NonNull
  public final MaterialCardView cardLangTamil;

  @NonNull
  public final MaterialCardView cardLangTelugu;

  /**
   * Private; bind is the only caller and passes the ten children in the same order they are looked
   * up.
   */
  private DialogChooseLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView btnCloseLanguageDialog, @NonNull Button btnContinueLanguage,
      @NonNull MaterialCardView cardLangBengali, @NonNull MaterialCardView cardLangEnglish,
      @NonNull MaterialCardView cardLangGujarati, @NonNull MaterialCardView cardLangHindi,
      @NonNull MaterialCardView cardLangKannada, @NonNull MaterialCardView cardLangMarathi,
      @NonNull MaterialCardView cardLangTamil, @NonNull MaterialCardView cardLangTelugu) {
    this.rootView = rootView;
    this.btnCloseLanguageDialog = btnCloseLanguageDialog;
    this.btnContinueLanguage = btnContinueLanguage;
    this.cardLangBengali = cardLangBengali;
    this.cardLangEnglish = cardLangEnglish;
    this.cardLangGujarati = cardLangGujarati;
    this.cardLangHindi = cardLangHindi;
    this.cardLangKannada = cardLangKannada;
    this.cardLangMarathi = cardLangMarathi;
    this.cardLangTamil = cardLangTamil;
    this.cardLangTelugu = cardLangTelugu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so the inflater returns the layout root. Parent is
    // still passed so the root's layout params are built from it.
    View root = inflater.inflate(R.layout.dialog_choose_language, parent, false);
    // Attaching needs a non-null parent; calling with true and a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseLanguageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each id is assigned before its lookup, so a break leaves id pointing at the failed view. The
    // cards are checked after the two controls, so a missing close control is reported before any
    // missing card.
    missingId: {
      id = R.id.btnCloseLanguageDialog;
      // The lookup covers only descendants of rootView, so an id placed on the root itself would
      // not be found.
      MaterialCardView btnCloseLanguageDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseLanguageDialog == null) {
        break missingId;
      }

      id = R.id.btnContinueLanguage;
      Button btnContinueLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueLanguage == null) {
        break missingId;
      }

      id = R.id.cardLangBengali;
      MaterialCardView cardLangBengali = ViewBindings.findChildViewById(rootView, id);
      if (cardLangBengali == null) {
        break missingId;
      }

      id = R.id.cardLangEnglish;
      MaterialCardView cardLangEnglish = ViewBindings.findChildViewById(rootView, id);
      if (cardLangEnglish == null) {
        break missingId;
      }

      id = R.id.cardLangGujarati;
      MaterialCardView cardLangGujarati = ViewBindings.findChildViewById(rootView, id);
      if (cardLangGujarati == null) {
        break missingId;
      }

      id = R.id.cardLangHindi;
      MaterialCardView cardLangHindi = ViewBindings.findChildViewById(rootView, id);
      if (cardLangHindi == null) {
        break missingId;
      }

      id = R.id.cardLangKannada;
      MaterialCardView cardLangKannada = ViewBindings.findChildViewById(rootView, id);
      if (cardLangKannada == null) {
        break missingId;
      }

      id = R.id.cardLangMarathi;
      MaterialCardView cardLangMarathi = ViewBindings.findChildViewById(rootView, id);
      if (cardLangMarathi == null) {
        break missingId;
      }

      id = R.id.cardLangTamil;
      MaterialCardView cardLangTamil = ViewBindings.findChildViewById(rootView, id);
      if (cardLangTamil == null) {
        break missingId;
      }

      id = R.id.cardLangTelugu;
      MaterialCardView cardLangTelugu = ViewBindings.findChildViewById(rootView, id);
      if (cardLangTelugu == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the root must be a LinearLayout for this
      // cast to succeed.
      return new DialogChooseLanguageBinding((LinearLayout) rootView, btnCloseLanguageDialog,
          btnContinueLanguage, cardLangBengali, cardLangEnglish, cardLangGujarati, cardLangHindi,
          cardLangKannada, cardLangMarathi, cardLangTamil, cardLangTelugu);
    }
    // Converts the failing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
