/*
 * Fills a row holder of the unknown-apps list from one inflated item view: icon, name and size
 * texts, the clear, arrow and uninstall controls, the row body and the permission panel with its
 * text. Each lookup names the field it fills and the class expected.
 */
package pelsara.firewall.blockdomain.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import unnamed.ViewUtils;

public class UnknownAppsList$CatchListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public UnknownAppsList$CatchListAdapter$ViewHolder_ViewBinding(UnknownAppsList.CatchListAdapter.ViewHolder target,
      View source) {
    target.ivAppIcon = ViewUtils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
    
    // Field and id share the spelling txtPakage, which the layout must keep.
    target.txtPakage = ViewUtils.findRequiredViewAsType(source, R.id.txtPakage, "field 'txtPakage'", TextView.class);
    
    target.txtSize = ViewUtils.findRequiredViewAsType(source, R.id.txtSize, "field 'txtSize'", TextView.class);
    
    target.btnClear = ViewUtils.findRequiredViewAsType(source, R.id.btnClear, "field 'btnClear'", Button.class);
    
    target.btnupdown = ViewUtils.findRequiredViewAsType(source, R.id.btnupdown, "field 'btnupdown'", ImageView.class);
    
    // laymain is the row body that the list makes its expand and collapse click target.
    target.laymain = ViewUtils.findRequiredViewAsType(source, R.id.laymain, "field 'laymain'", LinearLayout.class);
    
    target.txtpermission = ViewUtils.findRequiredViewAsType(source, R.id.txtpermission, "field 'txtpermission'", TextView.class);
    
    target.btnuninstall = ViewUtils.findRequiredViewAsType(source, R.id.btnuninstall, "field 'btnuninstall'", Button.class);
    
    target.layperm = ViewUtils.findRequiredViewAsType(source, R.id.layperm, "field 'layperm'", LinearLayout.class);
  }

  
  /**
   * Empty, so the holder keeps its views after unbind.
   */
  public void unbind() {
  }
}
