/*
 * Sets the list's RecyclerView, banner container and progress bar from the activity's layout, each
 * looked up by id and class with the field it fills named in the message text.
 */
package pelsara.firewall.blockdomain.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import unnamed.ViewUtils;

public class UnknownAppsList_ViewBinding implements Unbinder {
  public UnknownAppsList_ViewBinding(UnknownAppsList target, View source) {
    target.recapps = ViewUtils.findRequiredViewAsType(source, R.id.recapps, "field 'recapps'", RecyclerView.class);
    
    target.bannerContainer = ViewUtils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
    
    target.progress = ViewUtils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  
  /**
   * Does nothing; the three fields stay set.
   */
  public void unbind() {
  }
}
