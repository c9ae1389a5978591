package fetch;

/** Stand-in for Firebase Functions' HttpsCallOptions (not served): the default options; nothing is set. */
public final class FetchBuilder {
}
