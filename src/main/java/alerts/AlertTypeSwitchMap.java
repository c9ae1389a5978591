/*
 * Maps each AlertMessage ordinal to a fixed case number from 1 to 4 for switch statements;
 * unmapped slots stay 0, and a constant missing at run time is skipped through NoSuchFieldError.
 */
package alerts;

public abstract class AlertTypeSwitchMap
{
	public static final int[] $SwitchMap$helper$AlertType = new int[AlertMessage.values().length];

	static
	{
		try {
			$SwitchMap$helper$AlertType[AlertMessage.ALERT_CALL_TEXT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$helper$AlertType[AlertMessage.ALERT_CALL_TEXT_STOP.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$helper$AlertType[AlertMessage.ALERT_SEARCH_WATCH.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$helper$AlertType[AlertMessage.ALERT_SEARCH_WATCH_STOP.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
	}
}
