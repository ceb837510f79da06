package app.account.session

/**
 * The sign-in configuration check that runs before an Alipay login: the Alipay sign-in is
 * registered for this application id, and it takes a build whose version code is known, the same
 * as the one the build was made with.
 */
internal object Native {
    private const val ALIPAY_APPLICATION_ID = "com.pelvavan.app"

    fun getAlipayConfig(applicationId: String, versionCode: Int, buildVersionCode: Int): Boolean =
        applicationId == ALIPAY_APPLICATION_ID && versionCode > 0 && versionCode == buildVersionCode
}
