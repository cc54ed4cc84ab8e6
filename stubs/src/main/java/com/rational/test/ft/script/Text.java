// Stand-in for the functional-testing tool's com.rational.test.ft.script.Text (not available); written from
// its callers in this project (ft's ScreenProxy).
package com.rational.test.ft.script;

/** A subitem chosen by the text it shows. */
public class Text extends Subitem
{
	private final String text;

	public Text(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}

	public String toString()
	{
		return "atText(\"" + text + "\")";
	}
}
