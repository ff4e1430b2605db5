/*
 * Pairs a list of targeting strings with a body text for a banner. It can be built empty for later
 * setter calls, or built with both values at once.
 */
package lorrebex.com.compagnon.beans.news;

import java.util.List;

public class BanniereInfos
{

	private List<String> field_ciblage;

	private String body;


	public BanniereInfos(){}

	/**
	 * Both values are stored as given. The caller's list itself is kept, so later changes to that
	 * list show through getField_ciblage.
	 */
	public BanniereInfos(List<String> field_ciblage, String body)
	{
		this.field_ciblage = field_ciblage;
		this.body = body;
	}

	public List<String> getField_ciblage() {
		return field_ciblage;
	}

	public void setField_ciblage(List<String> field_ciblage) {
		this.field_ciblage = field_ciblage;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
