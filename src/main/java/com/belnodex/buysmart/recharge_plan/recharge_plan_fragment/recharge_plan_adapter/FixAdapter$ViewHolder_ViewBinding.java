/*
 * Links a row holder's five text fields to the views in its row layout, and later detaches them.
 * The constructor looks up each view by id in the given row view and stores it in the holder.
 * unbind clears those fields and its own target reference, so it can run only once per binding.
 */
package com.belnodex.buysmart.recharge_plan.recharge_plan_fragment.recharge_plan_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnodex.buysmart.R;

public class FixAdapter$ViewHolder_ViewBinding<T extends FixAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FixAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so an id missing from the row layout fails here instead of leaving
    // a null field.
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount_id, "field 'amount'", TextView.class);
    target.talktime = Utils.findRequiredViewAsType(source, R.id.tilktime_id, "field 'talktime'", TextView.class);
    target.validity = Utils.findRequiredViewAsType(source, R.id.validity_id, "field 'validity'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description_id, "field 'description'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type_id, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.amount = null;
    target.talktime = null;
    target.validity = null;
    target.description = null;
    target.type = null;

    this.target = null;
  }
}
