/*
 * Fills the view fields of a PermissionsList from its inflated layout, one lookup per field, each
 * asking ViewUtils for a view of a stated class under a layout id. Rows are RelativeLayouts and
 * labels are TextViews, paired per permission kind, plus a LinearLayout for the banner and a
 * ProgressBar. All lookups happen in the constructor, so the target's fields are set once it
 * returns.
 */
package pelsara.firewall.blockdomain.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import unnamed.ViewUtils;

public class PermissionsList_ViewBinding implements Unbinder {
  public PermissionsList_ViewBinding(PermissionsList target, View source) {
    // The quoted text names the target field being filled; ids, field names and view classes must
    // stay in step with the layout and with PermissionsList.
    target.btncontact = ViewUtils.findRequiredViewAsType(source, R.id.btncontact, "field 'btncontact'", RelativeLayout.class);
    
    target.txtcontacts = ViewUtils.findRequiredViewAsType(source, R.id.txtcontacts, "field 'txtcontacts'", TextView.class);
    
    target.btnphone = ViewUtils.findRequiredViewAsType(source, R.id.btnphone, "field 'btnphone'", RelativeLayout.class);
    
    target.txtphone = ViewUtils.findRequiredViewAsType(source, R.id.txtphone, "field 'txtphone'", TextView.class);
    
    target.btnstorage = ViewUtils.findRequiredViewAsType(source, R.id.btnstorage, "field 'btnstorage'", RelativeLayout.class);
    
    target.txtstorage = ViewUtils.findRequiredViewAsType(source, R.id.txtstorage, "field 'txtstorage'", TextView.class);
    
    target.btnlocation = ViewUtils.findRequiredViewAsType(source, R.id.btnlocation, "field 'btnlocation'", RelativeLayout.class);
    
    target.txtlocation = ViewUtils.findRequiredViewAsType(source, R.id.txtlocation, "field 'txtlocation'", TextView.class);
    
    target.btnmicrophone = ViewUtils.findRequiredViewAsType(source, R.id.btnmicrophone, "field 'btnmicrophone'", RelativeLayout.class);
    
    target.txtmicrophone = ViewUtils.findRequiredViewAsType(source, R.id.txtmicrophone, "field 'txtmicrophone'", TextView.class);
    
    target.btnsms = ViewUtils.findRequiredViewAsType(source, R.id.btnsms, "field 'btnsms'", RelativeLayout.class);
    
    target.txtsms = ViewUtils.findRequiredViewAsType(source, R.id.txtsms, "field 'txtsms'", TextView.class);
    
    target.btncalllist = ViewUtils.findRequiredViewAsType(source, R.id.btncalllist, "field 'btncalllist'", RelativeLayout.class);
    
    target.txtcalllist = ViewUtils.findRequiredViewAsType(source, R.id.txtcalllist, "field 'txtcalllist'", TextView.class);
    
    target.btncamera = ViewUtils.findRequiredViewAsType(source, R.id.btncamera, "field 'btncamera'", RelativeLayout.class);
    
    // Field and id differ here: txtcam is filled from R.id.txtcamera, so renaming either side
    // means changing this line.
    target.txtcam = ViewUtils.findRequiredViewAsType(source, R.id.txtcamera, "field 'txtcam'", TextView.class);
    
    // The ids spell calender while the fields spell calendar; both lines must keep the layout's
    // spelling.
    target.btncalendar = ViewUtils.findRequiredViewAsType(source, R.id.btncalender, "field 'btncalendar'", RelativeLayout.class);
    
    target.txtcalendar = ViewUtils.findRequiredViewAsType(source, R.id.txtcalender, "field 'txtcalendar'", TextView.class);
    
    target.bannerContainer = ViewUtils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
    
    target.progress = ViewUtils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  
  /**
   * Empty: the target keeps its view references after unbind.
   */
  public void unbind() {
  }
}
