/*
 * Exercises basic Kotlin constructs from main, which prints sums, products, string lengths,
 * when-matching results, ranges, a filtered list and a map; nothing else depends on it.
 */
package net.nordetec.wzj.ui.publish

import java.io.File

class TestKotlin {

    fun sum(a: Int, b: Int): Int {
        return a + b
    }

    fun parseInt(str: String): Int? {
        return str.toIntOrNull()
    }

    fun printProduct(arg1: String, arg2: String) {
        val x = parseInt(arg1)
        val y = parseInt(arg2)
        // arg1 is checked first, so when both fail only arg1 is reported; "11" and "2" print 22.
        if (x == null) {
            println("Wrong number format in arg1: '$arg1'")
            return
        }
        if (y == null) {
            println("Wrong number format in arg2: '$arg2'")
            return
        }
        println(x * y)
    }

    fun getStringLength(str: Any): Int {
        return if (str is String) str.length else 0
    }

    /**
     * Branches are tried in order: 1000L hits is Long before !is String, 2 falls to "Not a
     * string", and only Strings other than "Hello" reach "Unknown".
     */
    fun describe(obj: Any): String =
            when (obj) {
                1 -> "One"
                "Hello" -> "Greeting"
                is Long -> "long"
                !is String -> "Not a string"
                else -> "Unknown"
            }


    fun main() {
        println("sum:" + sum(1, 2))
        printProduct("11", "2")
        println(getStringLength("11111aaa"))

        val items = listOf("apple", "banana", "kiwi")
        for (i in items.indices) {
            println("item at $i is ${items[i]}")
        }
        println(describe(1))
        println(describe("Hello"))
        println(describe(1000L))
        println(describe(2))
        println(describe("other"))

        for (i in 1..10) println(i)

        // listFiles() returns null when Test is not a readable directory, which prints "empty"; an
        // empty directory prints 0.
        println(File("Test").listFiles()?.size ?: "empty")
        val arrayList = arrayListOf<Int>()
        for (i in 1..10) {
            arrayList.add(i)
        }
        for (i in arrayList.filter { it > 5 }) {
            println(i)
        }

        val map = HashMap<String,String>()
        map["1"] = "1111"
        map["2"] = "2222"
        map["3"] = "3333"
        map["4"] = "4444"
        // HashMap does not keep insertion order, so the keys may print in any order.
        for((key,value) in map){
            println("key="+key+"  ,value="+value)
        }
    }

}
