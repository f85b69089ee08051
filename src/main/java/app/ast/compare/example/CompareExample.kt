/*
 * Builds a call node and a copy with a different argument list, then prints what ExprComparator
 * reports for a plain copy, for the changed copy and for the first node alone.
 */
package app.ast.compare.example

import app.ast.compare.ExprComparator
import model.Node
import model.Operand

fun main() {
    val call = Node.Call(Node.Call.Body("max", "Math", "static", listOf(Operand.Unbound), null, null, null))
    val other = call.copy(body = call.body.copy(args = listOf(Operand.Named(Operand.Named.Body("x")))))
    println("same call: ${ExprComparator.sameNode(call, call.copy())}")
    println("other args: ${ExprComparator.sameNode(call, other)}")
    println("resolved: ${ExprComparator.isResolvedNode(call)}")
}
