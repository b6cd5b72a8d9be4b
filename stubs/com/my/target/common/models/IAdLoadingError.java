// Stand-in for the myTarget SDK's ad-loading error com.my.target.common.models.IAdLoadingError (the reason passed to
// onNoAd).
package com.my.target.common.models;

public interface IAdLoadingError {
    int getCode();

    String getMessage();
}
