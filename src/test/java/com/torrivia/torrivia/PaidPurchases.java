package com.torrivia.torrivia;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * TESTS ONLY: what follows a payment. This host has no store, so the billing library finds no
 * billing service and every purchase stays unpaid. A test that checks what follows a payment first
 * opens this store, which the billing library binds to as it would to the store's service: billing
 * is supported, the products the test names are listed, a consume answers OK, and every purchase
 * started through it fails (no buy screen, so nothing becomes paid here). The test then hands the
 * app's own PurchasesUpdatedListener a paid Purchase built by {@link #paid(String)}. (Without the
 * store the app still posts a handed purchase; only its consume then answers "disconnected".)
 *
 * The service interface is billing 4.0.0's (obfuscated) in-app billing service: int methods are
 * isBillingSupported/consume (answered 0 = OK), zze is consume with extra params, the calls with an
 * ITEM_ID_LIST bundle ask for product details (answered after 200 ms), the others (buy intents, purchases) answer 3, the
 * library's BILLING_UNAVAILABLE.
 */
final class PaidPurchases {

    private static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String STORE = "com.android.vending";

    /** Purchase tokens the store was asked to consume. */
    static final List<String> sConsumed = Collections.synchronizedList(new ArrayList<>());

    private PaidPurchases() {
    }

    /** Opens the store for the clients the app builds from now on; it lists the given products. */
    static void openStore(String... products) throws Exception {
        sConsumed.clear();
        ComponentName service = new ComponentName(STORE, "StandInBillingService");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = STORE;
        info.serviceInfo.name = service.getClassName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(BIND).setPackage(STORE), info);

        Class<?> api = Class.forName("com.google.android.gms.internal.play_billing.zzd");
        Binder binder = new Binder();
        Object store = Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode")
                        ? System.identityHashCode(proxy) : "StandInBillingService";
            }
            if (method.getName().equals("asBinder")) {
                return binder;
            }
            if (method.getReturnType() == int.class) {
                return BillingClient.BillingResponseCode.OK;
            }
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
            if (method.getName().equals("zze")) {
                sConsumed.add((String) args[2]);
                answer.putInt("RESPONSE_CODE", BillingClient.BillingResponseCode.OK);
            } else if (args[3] instanceof Bundle && ((Bundle) args[3]).containsKey("ITEM_ID_LIST")) {
                Thread.sleep(200); // answers as over a network: after the screen has been laid out
                ArrayList<String> details = new ArrayList<>();
                for (String id : ((Bundle) args[3]).getStringArrayList("ITEM_ID_LIST")) {
                    for (String product : products) {
                        if (product.equals(id)) {
                            details.add("{\"productId\":\"" + id + "\",\"type\":\"" + args[2] + "\",\"title\":\""
                                    + id.replace('_', ' ') + " in-app product (Torrivia)\",\"price\":\"$0.99\"}");
                        }
                    }
                }
                answer.putStringArrayList("DETAILS_LIST", details);
                answer.putInt("RESPONSE_CODE", BillingClient.BillingResponseCode.OK);
            }
            return answer;
        });
        binder.attachInterface((IInterface) store, "com.android.vending.billing.IInAppBillingService");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service, binder);
    }

    /** A purchase of the product as the store reports a paid one (purchaseState 0, a new token). */
    static Purchase paid(String product) throws Exception {
        String token = "token-" + product + "-" + System.nanoTime();
        return new Purchase("{\"orderId\":\"order-" + System.nanoTime() + "\",\"packageName\":\"com.torrivia.torrivia\","
                + "\"productId\":\"" + product + "\",\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"purchaseState\":0,\"purchaseToken\":\"" + token + "\",\"quantity\":1,\"acknowledged\":false}", "signature");
    }

    /** Hands the purchase to the listener as the billing library does after a payment. */
    static void hand(PurchasesUpdatedListener listener, Purchase purchase) {
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
    }
}
