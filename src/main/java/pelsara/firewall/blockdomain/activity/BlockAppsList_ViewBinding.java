/*
 * Wires BlockAppsList's bannerContainer and recyclerView from the source view by id.
 * findRequiredViewAsType gets a description naming each field, for use when a lookup fails.
 */
package pelsara.firewall.blockdomain.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import unnamed.ViewUtils;

/**
 * Binds BlockAppsList's view fields from the inflated layout activity_apps.
 */
public class BlockAppsList_ViewBinding implements Unbinder {
  public BlockAppsList_ViewBinding(BlockAppsList target, View source) {
    target.bannerContainer = ViewUtils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
    
    target.recyclerView = ViewUtils.findRequiredViewAsType(source, R.id.recapps, "field 'recyclerView'", RecyclerView.class);
  }

  
  /**
   * Does nothing, so the target's fields stay set after unbinding.
   */
  public void unbind() {
  }
}
