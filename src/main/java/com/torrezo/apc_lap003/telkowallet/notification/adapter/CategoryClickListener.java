/*
 * Turns a tap on a notification row into a screen change: the row's category picks which fragment
 * replaces the home container, and any other category does nothing. The listener keeps no state of
 * its own. The chosen category, fragment class, fragment, manager and transaction are all written
 * into fields of the shared adapter, so the last tap's values stay there for every listener that
 * adapter binds.
 */
package com.torrezo.apc_lap003.telkowallet.notification.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ItemClickListener;
import com.torrezo.apc_lap003.telkowallet.luckydraw.LuckyDrawFragment;
import com.torrezo.apc_lap003.telkowallet.promo.fragment.PromoFragment;

class CategoryClickListener implements ItemClickListener {
    final NotificationAdapter adapter;

    CategoryClickListener(NotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the view holder at click time, so it indexes the adapter's
        // current list rather than the list as it was at bind time.
        adapter.selectedCategory = adapter.items.get(position).getCategory();
        Log.v("id_kategori", String.valueOf(adapter.selectedCategory));

        // Luckydraw Category
        if(adapter.selectedCategory == 4){
            adapter.fragmentClass = LuckyDrawFragment.class;

            try {
                // Reflection needs a public no-argument constructor; if creation fails, the
                // exception is only printed and currentFragment keeps whatever it held before.
                adapter.currentFragment = (Fragment) adapter.fragmentClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // The row view's context must be an AppCompatActivity, otherwise this cast throws ClassCastException.
            adapter.fragmentManager = ((AppCompatActivity)view.getContext()).getSupportFragmentManager();

            adapter.fragmentTransaction = adapter.fragmentManager.beginTransaction();

            // Set fragment animation
            adapter.fragmentTransaction.setCustomAnimations(R.anim.fade_in , R.anim.fade_out);

            adapter.fragmentTransaction.replace(R.id.fragment_container_home, adapter.currentFragment);
            // Only fade animations are set and no back-stack entry is added before the commit.
            adapter.fragmentTransaction.commit();
        }
        // Promo Category
        else if(adapter.selectedCategory == 1){
            // Same steps as the category 4 branch, with PromoFragment as the target.
            adapter.fragmentClass = PromoFragment.class;

            // initialize fragment
            try {
                adapter.currentFragment = (Fragment) adapter.fragmentClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            adapter.fragmentManager = ((AppCompatActivity)view.getContext()).getSupportFragmentManager();

            adapter.fragmentTransaction = adapter.fragmentManager.beginTransaction();

            // Set fragment animation
            adapter.fragmentTransaction.setCustomAnimations(R.anim.fade_in , R.anim.fade_out);

            adapter.fragmentTransaction.replace(R.id.fragment_container_home, adapter.currentFragment);
            adapter.fragmentTransaction.commit();
        }
    }
}
