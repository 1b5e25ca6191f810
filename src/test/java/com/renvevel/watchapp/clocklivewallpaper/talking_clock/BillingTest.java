package com.renvevel.watchapp.clocklivewallpaper.talking_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.NativeAdLoader;

/** Remove ads. No Play Store here keeps the app unpaid; a store a test sets up can sell. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * The fake store's product and purchase lists are static. Clearing them after each test keeps
     * one test's store from letting the next one connect or appear paid.
     */
    @After
    public void emptyTheStore() {
        BillingClientImpl.storeProducts.clear();
        BillingClientImpl.storePurchases.clear();
    }

    /**
     * "inApp" is read with a false default, so a missing key counts as not paid.
     */
    static boolean adsRemoved() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("inApp", false);
    }

    @Test
    public void withoutAStoreBillingIsUnavailableAndTheAppStaysUnpaid() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling the main looper runs the billing callbacks that were posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        BillingClientImpl client = (BillingClientImpl) home.getBillingClient();
        assertFalse(home.connected);
        assertEquals(0, client.clientState);

        // With no store, tapping Remove ads launches no purchase flow and leaves the client
        // disconnected.
        home.findViewById(R.id.nav_remove_ads).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.connected);
        assertNull(client.launchedFlow);
        assertFalse(adsRemoved());
    }

    @Test
    public void aHeldPurchaseRemovesTheAdsAndRemoveAdsStartsThePurchase() {
        // The package manager gets a service that answers the billing bind action, and binding to
        // it returns a Binder, so the client's connection succeeds.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForService(store, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(store, new Binder());
        // One product and a purchased purchase of the same sku. Connecting is then expected to
        // restore the paid state and list that one product.
        BillingClientImpl.storeProducts.add(new SkuDetails("renvevel_1", "inapp", "1.00", "EUR", "Remove ads", "", ""));
        BillingClientImpl.storePurchases.add(new Purchase("renvevel_1", "inapp", Purchase.PurchaseState.PURCHASED));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.connected);
        assertTrue(adsRemoved());
        assertEquals(1, home.products.size());

        home.findViewById(R.id.nav_remove_ads).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The flow is launched for the only product in the store.
        assertEquals("renvevel_1", ((BillingClientImpl) home.getBillingClient()).launchedFlow.sku);

        // The static loading flag is cleared first so that the assertion sees only what this
        // loadAd call does, and cleared again afterwards so that it cannot leak into other tests.
        NativeAdLoader.loading = false;
        NativeAdLoader.INSTANCE.loadAd(home, "unit", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no native ad was asked for, so none failed", NativeAdLoader.loading);
        NativeAdLoader.loading = false;
    }
}
