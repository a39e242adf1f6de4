package isf.persistence;
