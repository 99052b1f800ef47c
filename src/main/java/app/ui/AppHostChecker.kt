/*
 * Tells whether a URL host equals the app host or is a subdomain of it, ignoring case; a null host
 * never matches.
 */
package app.ui

class AppHostChecker {

    companion object HostMatcher {
        fun matches(urlHost: String?, appHost: String): Boolean {
           if (urlHost == null) return false
           return urlHost.equals(appHost, ignoreCase = true) ||
                   urlHost.endsWith(".$appHost", ignoreCase = true)
        }
    }
}
