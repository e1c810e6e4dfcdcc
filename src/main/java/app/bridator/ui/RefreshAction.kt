/*
 * Pull-to-refresh handler: raises the refreshing flag, then fetches the pack catalogue again.
 */
package app.bridator.ui

internal class RefreshAction(private val fragment: CustomizationTabFragment) : () -> Unit {
    override fun invoke() {
        fragment.refreshing.value = true
        CustomizationTabFragment.fetchPacks(fragment)
    }
}
