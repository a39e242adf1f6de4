package isf.servlets;
