/*
 * Broadcast receiver tied to the menu activity that, on any intent it receives, looks up the
 * fragment on each of the pager's first five pages and calls showCategory on it with that page's
 * own index. The intent's action and extras are never read.
 */
package parsec.appexpert.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import parsec.appexpert.utils.AppUtils;

final class AdsReceiver extends BroadcastReceiver {
	final JiajiaMenuActivity activity;
	
	AdsReceiver(JiajiaMenuActivity activity){
		this.activity=activity;
	}
	 @Override
	 public final void onReceive(Context context, Intent intent) {
		 AppUtils.logDebugMessage("AdsReceiver","AdsReceiver onReceive");
		 // Each lookup can return null, and a null page is skipped. Indexes 0 to 4 are the five
		 // pages MenuPagerAdapter.getCount reports.
		 BaseMenuFragment firstFragment = (BaseMenuFragment) AppUtils.findPagerFragment(this.activity, this.activity.pager, 0);
		 if(firstFragment != null){
			 firstFragment.showCategory(0);
		 }
		 BaseMenuFragment secondFragment = (BaseMenuFragment) AppUtils.findPagerFragment(this.activity, this.activity.pager, 1);
		 if (secondFragment != null) {
			 secondFragment.showCategory(1);
		 }
		 BaseMenuFragment thirdFragment = (BaseMenuFragment) AppUtils.findPagerFragment(this.activity, this.activity.pager, 2);
		 if (thirdFragment != null) {
			 thirdFragment.showCategory(2);
		 }
		 BaseMenuFragment fourthFragment = (BaseMenuFragment) AppUtils.findPagerFragment(this.activity, this.activity.pager, 3);
		 if (fourthFragment != null) {
			 fourthFragment.showCategory(3);
		 }
		 BaseMenuFragment fifthFragment = (BaseMenuFragment) AppUtils.findPagerFragment(this.activity, this.activity.pager, 4);
		 if (fifthFragment != null){
			 fifthFragment.showCategory(4);
		 }
	    }
}
