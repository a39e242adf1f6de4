package isf.persistence.gcss;

/**
 * This exception indicates that no corresponding company entity can be found for the supplied
 * company ID.
 *
 * @see     isf.persistence.gcss.GcssFunctionalGroupHelper#insertGroup
 *
 */
public class CompanyNotFoundException extends Exception {
}
