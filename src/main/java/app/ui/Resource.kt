/*
 * A sealed result wrapper: Success carries data, Error carries a message and a typed error, and
 * Empty carries neither. isLoading stays false in all three.
 */
package app.ui

sealed class Resource<out D, out E>(
        private val isLoading: Boolean = false,
        val data: D? = null,
        val errorMessage: String? = null,
        val errorType: E? = null
) {
    class Success<D>(data: D): Resource<D, Nothing>(data = data)
    class Error<E>(errorMessage: String?, errorType: E): Resource<Nothing, E>(errorMessage = errorMessage, errorType = errorType)
    object Empty : Resource<Nothing, Nothing>()
}
