/*
 * Holds remote-config values as mutable global fields that @JvmField lets Java code read and write
 * directly. Each field keeps the default shown here until something assigns it.
 */
package settings

/** The remote-config values of the last fetch (FetchCompleteListener). */
object RemoteConfiguration {
    @JvmField var isPrideEventEnabled = false
    @JvmField var isChristmasEventEnabled = false
    @JvmField var isNewYearEventEnabled = false
    @JvmField var useAlternativeUpdateUrl = false
    @JvmField var latestVersionUrl = ""
    @JvmField var minimumSupportedVersion = 0
    @JvmField var isRewardedVideoEnabled = false
    @JvmField var rewardedVideoTimeLimit = 0
    @JvmField var useCustomAppTitle = ""
    @JvmField var useToolbarSubtitle = ""
    @JvmField var restrictThiefDomains = true

    /**
     * Prints only three of the fields, not the event flags or titles.
     */
    override fun toString() = "RemoteConfiguration(minimumSupportedVersion=$minimumSupportedVersion, " +
        "latestVersionUrl=$latestVersionUrl, restrictThiefDomains=$restrictThiefDomains)"
}
