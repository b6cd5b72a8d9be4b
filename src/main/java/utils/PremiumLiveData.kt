package utils

import androidx.lifecycle.LiveData
import premium.PremiumManager

/** Whether the remove-ads product is owned, kept up to date while observed. */
class PremiumLiveData : LiveData<Boolean>() {
    private val observer: (Boolean) -> Unit = { postValue(it) }

    override fun onActive() {
        value = PremiumManager.get().isPremium
        PremiumManager.get().observe(observer)
    }

    override fun onInactive() {
        PremiumManager.get().removeObserver(observer)
    }
}
