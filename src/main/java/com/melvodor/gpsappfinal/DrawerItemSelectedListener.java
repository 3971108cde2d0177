/*
 * Handles taps in the main screen's navigation drawer. It marks the item checked and closes the
 * drawer, then either opens the earnings screen or asks MainActivity to show its sign-out dialog.
 */
package com.melvodor.gpsappfinal;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.melvodor.gpsappfinal.activity.EarningsActivity;

class DrawerItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
    final MainActivity activity;

    DrawerItemSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        menuItem.setChecked(true);
        activity.drawerLayout.closeDrawers();
        // Handle navigation view item clicks here.
        switch (menuItem.getItemId()) {
            case R.id.nav_earnings:
                Intent intent = new Intent(activity, EarningsActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.nav_logout:
                activity.showSignOutDialog();
                break;
        }
        // Returns true for every item, even ones the switch does not match, so the tapped item is
        // always shown as selected.
        return true;
    }
}
