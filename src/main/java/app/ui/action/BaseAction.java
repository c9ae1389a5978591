/*
 * Declares an abstract activity base that inherits all behavior from AdsBaseActivity and adds
 * nothing.
 */
package app.ui.action;

import app.ads.AdsBaseActivity;

public abstract class BaseAction extends AdsBaseActivity {
}
