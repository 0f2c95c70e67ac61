/*
 * Wires AddCardActivity's annotated fields and handlers to the views in its layout, and later
 * undoes that wiring. The constructor looks up each view by id, stores it in the activity's field,
 * and attaches text watchers or click listeners that call the matching activity method. unbind
 * reverses this: it clears the activity's fields, detaches every watcher and listener it added,
 * and drops its own references. It may run once per binding.
 */
package com.velritia.rrdcommon.business.withdraw.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.widget.ClearEditText;

public class AddCardActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, which also marks the binding as
   * already cleared.
   */
  private AddCardActivity target;

  /**
   * Each view that got a watcher or listener is kept here with that watcher, so unbind can detach
   * exactly what was attached.
   */
  private View edtNameView;
  private TextWatcher edtNameWatcher;
  private View edtNumView;
  private TextWatcher edtNumWatcher;
  private View chooseBankView;
  private View confirmView;
  private View subBankView;
  private TextWatcher subBankWatcher;
  private View chooseRegionView;

  @UiThread
  public AddCardActivity_ViewBinding(AddCardActivity target) {
    // With no explicit root, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCardActivity_ViewBinding(final AddCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the id is absent from the layout,
    // so a layout change fails at bind time rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.edt_name, "field 'edtName' and method 'afterTextChangedName'");
    target.edtName = Utils.castView(view, R.id.edt_name, "field 'edtName'", ClearEditText.class);
    edtNameView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks are empty, so each
    // edit reaches the activity once, after the text has changed.
    edtNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChangedName(p0);
      }
    };
    ((TextView) view).addTextChangedListener(edtNameWatcher);
    view = Utils.findRequiredView(source, R.id.edt_num, "field 'edtNum' and method 'afterTextChangedNum'");
    target.edtNum = Utils.castView(view, R.id.edt_num, "field 'edtNum'", ClearEditText.class);
    edtNumView = view;
    edtNumWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChangedNum(p0);
      }
    };
    ((TextView) view).addTextChangedListener(edtNumWatcher);
    target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txt_bank_name, "field 'txtBankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_bank, "field 'llChooseBank' and method 'chooseBank'");
    target.llChooseBank = Utils.castView(view, R.id.ll_choose_bank, "field 'llChooseBank'", LinearLayout.class);
    chooseBankView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, and the activity
    // adds its own isFastDoubleClick check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBank();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.txtRegion = Utils.findRequiredViewAsType(source, R.id.txt_region, "field 'txtRegion'", TextView.class);
    target.llSubBank = Utils.findRequiredViewAsType(source, R.id.ll_sub_bank, "field 'llSubBank'", LinearLayout.class);
    target.llRegion = Utils.findRequiredViewAsType(source, R.id.ll_region, "field 'llRegion'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edt_sub_bank, "field 'edtSubBank' and method 'afterTextChangedSubBank'");
    target.edtSubBank = Utils.castView(view, R.id.edt_sub_bank, "field 'edtSubBank'", EditText.class);
    subBankView = view;
    subBankWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChangedSubBank(p0);
      }
    };
    ((TextView) view).addTextChangedListener(subBankWatcher);
    // This row is bound for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_choose_region, "method 'chooseRegion'");
    chooseRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseRegion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCardActivity target = this.target;
    // A second call throws instead of passing silently, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the activity with no references to the views once it is unbound.
    target.edtName = null;
    target.edtNum = null;
    target.txtBankName = null;
    target.llChooseBank = null;
    target.btnConfirm = null;
    target.txtRegion = null;
    target.llSubBank = null;
    target.llRegion = null;
    target.edtSubBank = null;

    ((TextView) edtNameView).removeTextChangedListener(edtNameWatcher);
    // The watcher reference is cleared only after removal, since removeTextChangedListener needs
    // the same instance that was added.
    edtNameWatcher = null;
    edtNameView = null;
    ((TextView) edtNumView).removeTextChangedListener(edtNumWatcher);
    edtNumWatcher = null;
    edtNumView = null;
    // A null listener detaches the debounced click handler from the row before the reference is
    // dropped.
    chooseBankView.setOnClickListener(null);
    chooseBankView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    ((TextView) subBankView).removeTextChangedListener(subBankWatcher);
    subBankWatcher = null;
    subBankView = null;
    chooseRegionView.setOnClickListener(null);
    chooseRegionView = null;
  }
}
