/*
 * An empty package-private class whose only member is a no-argument constructor.
 */
package isf.domain.gcxs;

class SystemsUserInsertService$1
{

    SystemsUserInsertService$1()
    {
    }
}
