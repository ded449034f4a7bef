// Stand-in for the old support library's Fragment, which Glide 3's with() overloads name;
// the app uses AndroidX, so nothing is ever an instance of it.
package android.support.v4.app;

/**
 * Empty body: none of the support library Fragment's members exist here.
 */
public class Fragment {
}
