package com.brasavex.whatworse.presentation.getPremium;

import android.os.Bundle;
import android.widget.Toast;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.presentation.BaseActivity;
import com.brasavex.whatworse.presentation.BillingHelper;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Offers the premium version: no ads, the additional questions and play without a connection.
 */
public class GetPremiumActivity extends BaseActivity implements BillingHelper.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_premium);
        setTitleBar(R.layout.content_title_get_premium, R.string.premium_title);
        ButterKnife.bind(this);
        initActivity();
    }

    /**
     * The listener is set on the click: the screen that opened this one clears it when it stops.
     */
    @OnClick(R.id.bBuyPremium)
    public void onBuyClick() {
        BillingHelper billingHelper = BillingHelper.getInstance(getApplicationContext());
        billingHelper.setListener(this);
        billingHelper.purchaseProduct(this, BillingHelper.PREMIUM);
    }

    @Override
    public void onBillingPurchased(String purchase) {
        if (BillingHelper.PREMIUM.equals(purchase)) {
            Toast.makeText(this, R.string.premium_purchase_confirmation, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onBillingError(int errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }
}
