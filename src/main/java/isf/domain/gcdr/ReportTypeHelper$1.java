package isf.domain.gcdr;
