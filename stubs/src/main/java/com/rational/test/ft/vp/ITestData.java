// Stand-in for the functional-testing tool's com.rational.test.ft.vp.ITestData (not available); written from
// its callers in this project (ft's proxies).
package com.rational.test.ft.vp;

/** The data a verification point takes from a test object. */
public interface ITestData
{
}
