// Stand-in for the functional-testing tool's com.rational.test.ft.value.managers.IManageValueClass (not
// available); written from its callers in this project (ft's TerminalColorValue).
package com.rational.test.ft.value.managers;

/** A value manager: persists, compares and copies the values of one class for the tool. */
public interface IManageValueClass
{
	void persistOut(Object theObject, IPersistOut persistOut, IAuxiliaryDataManager auxiliaryDataManager);

	Object persistIn(IPersistIn persistIn, IAuxiliaryDataManager auxiliaryDataManager);

	Object persistIn(IPersistInNamed persistIn, IAuxiliaryDataManager auxiliaryDataManager);

	/** @return how alike the two values are, 0 to 100 */
	int compare(Object actual, Object expected, ICompareValueClass compareItem);

	Object createValue(Object copy);

	String getCanonicalName();

	String getClassName();
}
