package isf.domain.gcss;
