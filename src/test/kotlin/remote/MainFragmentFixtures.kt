/*
 * Builds a JSON array of three feature objects from one template. Each object gets titles and
 * summaries in two languages built from its name, and the objects differ in type, value, A/B flag,
 * light flag and minimum version.
 */
package remote

/** A small hidden-features list as the remote server gives it. */
object MainFragmentFixtures {
    private fun feature(name: String, type: String, value: String, isAb: Boolean, isLight: Boolean, minVC: Int) =
        """{"featureInfo":{"name":"$name","type":"$type","value":"$value"},"hide":false,"infoText":"",""" +
            """"isAb":$isAb,"isLight":$isLight,"minWaVC":$minVC,"summaries":{"eng":"Summary $name","ita":"Sommario $name"},""" +
            """"test":false,"titles":{"eng":"Title $name","ita":"Titolo $name"}}"""

    /**
     * feature_new is the only light one and needs minWaVC 900, while the other two need 100.
     */
    val FEATURES_JSON = "[" + listOf(
        feature("feature_one", "int", "3", isAb = false, isLight = false, minVC = 100),
        feature("feature_two", "long", "7", isAb = true, isLight = false, minVC = 100),
        feature("feature_new", "string", "on", isAb = false, isLight = true, minVC = 900)
    ).joinToString(",") + "]"
}
