/*
 * Checks ExprComparator's equality checks for nodes, statements, layouts and patterns, and its
 * per-field emptiness checks. Helpers fix every field but the one under test, so each assertion
 * varies one input.
 */
package app.ast.compare

import app.ast.compare.ExprComparator as C
import model.Interval
import model.Layout
import model.Node
import model.Operand
import model.Pattern
import model.Query
import model.Statement
import model.Term
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ExprComparatorTest {
    /**
     * Name, owner and kind are fixed to "f", "o" and "k", so only args decides each call
     * comparison.
     */
    private fun call(args: List<Operand>?) = Node.Call(Node.Call.Body("f", "o", "k", args, null, null, null))
    private fun named(name: String?) = Operand.Named(Operand.Named.Body(name))
    private fun record(fourth: Interval?) = Pattern.Record(Pattern.Record.Body(null, null, null, null, fourth))
    private fun statement(name: String?, text: String?) = Statement(name, null, text, null, null)

    @Test
    fun comparesCallsByFieldsAndArguments() {
        assertTrue(C.sameNode(call(listOf(named("a"))), call(listOf(named("a")))))
        assertFalse(C.sameNode(call(listOf(named("a"))), call(listOf(named("b")))))
        // Unbound and a Named with a null name are expected to differ, so the variant counts even
        // when no name is set.
        assertFalse(C.sameNode(call(listOf(Operand.Unbound)), call(listOf(named(null)))))
        // Null and empty argument lists are expected to match, although generated equals tells
        // them apart.
        assertTrue(C.sameNode(call(null), call(emptyList())))
        // Extra arguments on either side fail, so a matching prefix is not enough.
        assertFalse(C.sameNode(call(listOf(named("a"), named("b"))), call(listOf(named("a")))))
        assertFalse(C.sameNode(call(listOf(named("a"))), call(listOf(named("a"), named("b")))))
        assertFalse(C.sameNode(call(null), Node.Leaf(Node.Leaf.Body(null))))
    }

    @Test
    fun nullAgainstNonNull() {
        val leaf = Node.Leaf(Node.Leaf.Body("x"))
        assertTrue(C.sameNode(null, null))
        assertFalse(C.sameNode(null, leaf))
        assertFalse(C.sameNode(leaf, null))
        // Value types compare field by field, so null equals a value whose fields are all null.
        assertTrue(C.sameStatement(null, statement(null, null)))
        assertFalse(C.sameStatement(statement("s", null), null))
        // Empty text is not null here: the empty string counts as a value.
        assertFalse(C.sameStatement(statement(null, ""), statement(null, null)))
        // Layout compares by position, so swapping left and right fails even with the same four
        // values.
        assertFalse(C.sameLayout(Layout("1", "2", "3", "4"), Layout("2", "1", "3", "4")))
    }

    @Test
    fun nullIntervalEqualsOnlyNullOrAllNullFields() {
        assertTrue(C.samePattern(record(null), record(null)))
        assertTrue(C.samePattern(record(null), record(Interval(null, null))))
        assertTrue(C.samePattern(record(Interval(null, null)), record(null)))
        assertFalse(C.samePattern(record(null), record(Interval("", null))))
        assertFalse(C.samePattern(record(null), record(Interval(null, "1"))))
        // Unlike the null Statement case, a null pattern does not match a record whose fields are
        // all null.
        assertFalse(C.samePattern(null, record(null)))
    }

    @Test
    fun emptinessUsesBlankOrUnsetPerField() {
        assertTrue(C.isResolvedNode(null))
        // Blank strings, an empty owner and Unbound or blank-named arguments all count as
        // resolved; a null node does too.
        assertTrue(C.isResolvedNode(Node.Call(Node.Call.Body(null, "", null, listOf(Operand.Unbound, named(" ")), " ", null, null))))
        assertFalse(C.isResolvedNode(Node.Call(Node.Call.Body(null, null, null, listOf(named("a")), null, null, null))))
        // For Member the flag decides: false passes and true fails, the same answer Tokens.isValid
        // gives.
        assertTrue(C.isResolvedNode(Node.Member(Node.Member.Body("", false))))
        assertFalse(C.isResolvedNode(Node.Member(Node.Member.Body("", true))))
        // Statement names use isUnset (only null is unset), text uses isBlank.
        assertTrue(C.isResolvedStatement(statement(null, " ")))
        assertFalse(C.isResolvedStatement(statement("", null)))
        assertTrue(C.isEmptyQuery(Query(" ", null, "", null, null, null)))
        // Alias is checked only for null: an empty alias counts as set, while a blank kind and an
        // empty filter count as empty.
        assertFalse(C.isEmptyQuery(Query(null, null, null, null, "", null)))
        assertTrue(C.isEmptyPattern(record(Interval("", " "))))
        assertFalse(C.isEmptyPattern(record(Interval("1", null))))
        assertTrue(C.isResolvedTerm(Term.Compound(Term.Compound.Body(null, null, null))))
        assertFalse(C.isResolvedTerm(Term.Compound(Term.Compound.Body(null, Term.Compound.Side(null, "i"), null))))
        // A Literal with an empty value is not resolved, so literal values are checked only for
        // null.
        assertFalse(C.isResolvedTerm(Term.Literal(Term.Literal.Body(""))))
    }
}
