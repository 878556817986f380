// Stand-in for the maker's query engine (not served anywhere): the statistics task register; this stand-in has no statistics to run.
package com.xpoplarsoft.query.statement;

public class StatementRegister {
}
