package com.obrobex.admob;

import app.consent.DialogConsentBase;

/**
 * What the adapters hand to AdMobManager.initialize: told once whether the SDK is ready to load.
 */
public interface InitListener extends DialogConsentBase.ResultListener {
}
