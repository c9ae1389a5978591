package alerts;

/**
 * Represents the state of a group of notifications originating from the same package. Tracks
 * whether the group contains summary notifications, individual notifications, or a combination of
 * both, along with specific features like messaging style.
 */
public final class NotificationGroupFlags
{
	public static boolean getGroupSummary(NotificationGroupFlags flags)
	{
		return flags.groupSummary;
	}

	// Reports whether the package's last individual notification is grouped (not the summary's
	// text): the listener drops a summary that shows nothing when its children carry the content.
	public static boolean getGroupSummaryHasText(NotificationGroupFlags flags)
	{
		return flags.individualGroup;
	}

	public final boolean hasGroupSummaryText()
	{
		return this.groupSummaryHasText;
	}

	public final void setIndividualGroup(boolean bool)
	{
		this.individualGroup = bool;
	}

	// Reports whether an individual notification of the package uses MessagingStyle, the style
	// from which the listener reads the dialer's missed calls.
	public final boolean hasGroupSummaryMessagingStyle()
	{
		return this.individualMessagingStyle;
	}

	public final void setIndividualMessagingStyle()
	{
		this.individualMessagingStyle = true;
	}

	public final void setGroupSummary()
	{
		this.groupSummary = true;
	}

	public final void setGroupSummaryHasText()
	{
		this.groupSummaryHasText = true;
	}

	public final void setGroupSummaryMessagingStyle()
	{
		this.groupSummaryMessagingStyle = true;
	}

	public final void setIndividual()
	{
		this.individual = true;
	}

	@Override
	public final String toString()
	{
		StringBuilder builder = new StringBuilder("PackageHasGroupSummaryAndIndividual{groupSummary= ");
		builder.append(this.groupSummary);
		builder.append(", groupSummaryHasText= ");
		builder.append(this.groupSummaryHasText);
		builder.append(", individual= ");
		builder.append(this.individual);
		builder.append(", individualMessagingStyle= ");
		builder.append(this.individualMessagingStyle);
		builder.append(", groupSummaryMessagingStyle= ");
		builder.append(this.groupSummaryMessagingStyle);
		builder.append(", individualGroup= ");
		builder.append(this.individualGroup);
		builder.append('}');
		return builder.toString();
	}

	public boolean groupSummary;
	public boolean groupSummaryHasText;
	public boolean individual;
	public boolean individualMessagingStyle;
	public boolean groupSummaryMessagingStyle;
	public boolean individualGroup;
}
