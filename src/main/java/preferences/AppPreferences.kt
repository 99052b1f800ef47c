/*
 * Keeps prompt timestamps, asked flags, the banners flag and a saved personal-page cookie value in
 * one private SharedPreferences file, each behind a getter and setter pair. Every setter writes
 * with apply(), so later getters see the new value at once while the disk write finishes in the
 * background.
 */
package preferences

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AppPreferences @Inject constructor(@ApplicationContext context: Context) {
    private val prefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    /**
     * Returns -1 when no time was ever stored, so a missing value differs from any real epoch
     * time.
     */
    fun getLastGpsAskTime(): Long = prefs.getLong(LAST_GPS_ASK_TIME, -1L)

    fun setLastGpsAskTime(time: Long) = prefs.edit().putLong(LAST_GPS_ASK_TIME, time).apply()

    fun getLastNotifAskTime(): Long = prefs.getLong(LAST_NOTIF_ASK_TIME, -1L)

    fun setLastNotifAskTime(time: Long) = prefs.edit().putLong(LAST_NOTIF_ASK_TIME, time).apply()

    fun hasShownBanners(): Boolean = prefs.getBoolean(BANNERS_SHOWN, false)

    fun setBannersShown(shown: Boolean) = prefs.edit().putBoolean(BANNERS_SHOWN, shown).apply()

    fun getPersonalPageCookie(): String? = prefs.getString(PERSONAL_PAGE_COOKIE, null)

    fun setPersonalPageCookie(cookie: String) = prefs.edit().putString(PERSONAL_PAGE_COOKIE, cookie).apply()

    fun isLocationAsked(): Boolean = prefs.getBoolean(LOCATION_ASKED, false)

    fun setLocationAsked(asked: Boolean) = prefs.edit().putBoolean(LOCATION_ASKED, asked).apply()

    fun isNotificationAsked(): Boolean = prefs.getBoolean(NOTIFICATION_ASKED, false)

    fun setNotificationAsked(asked: Boolean) = prefs.edit().putBoolean(NOTIFICATION_ASKED, asked).apply()

    companion object {
        // The stored key strings do not follow the constant names, and changing a string leaves
        // values saved under the old key unread.
        private const val LAST_GPS_ASK_TIME = "last_update_time"
        private const val LAST_NOTIF_ASK_TIME = "last_check_time"
        private const val BANNERS_SHOWN = "banners_shown"
        private const val PERSONAL_PAGE_COOKIE = "personal_page_cookie"
        private const val LOCATION_ASKED = "location_asked"
        private const val NOTIFICATION_ASKED = "notification_asked"
    }
}
