package com.android.billingclient.api;

import androidx.activity.ComponentActivity;

/**
 * Stand-in for Play Billing's ProxyBillingActivityV2 (billing 5 and later; the served billing 4.0.0 lacks it).
 * Nothing starts it here; the tamper checks only read its superclass, ComponentActivity as in the library.
 */
public class ProxyBillingActivityV2 extends ComponentActivity {
}
