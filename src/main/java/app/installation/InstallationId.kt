/*
 * Pairs an optional installation id with its optional auth token.
 */
package app.installation

data class InstallationId(
    val installationId: String?,
    val authToken: String?
) {
    override fun toString(): String {
        return "FirebaseInstallationId(fid=$installationId, authToken=$authToken)"
    }
}
