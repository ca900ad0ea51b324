/*
 * Enumerates ad sources, each paired with a fixed integer code.
 */
package app.ads

enum class AdSource(
    val code: Int,
) {
    FALLBACK(235),

    STANDALONE(295),

    IN_HOUSE(296),

    ADMOB_MEDIATION(298),

    GAM_APP_BIDDING(300),

    CUSTOM_APP_BIDDING(301),
    ;
}
