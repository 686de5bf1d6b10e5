{"views": [
 {"name": "result", "event": "FLEditText1", "left": 0, "top": 0, "width": 176, "height": 60},
 {"name": "num7", "type": "Button", "event": "NumpadButton", "left": 0, "top": 0, "width": 44, "height": 66, "Text": "7"},
 {"name": "num8", "type": "Button", "event": "NumpadButton", "left": 44, "top": 0, "width": 44, "height": 66, "Text": "8"},
 {"name": "num9", "type": "Button", "event": "NumpadButton", "left": 88, "top": 0, "width": 44, "height": 66, "Text": "9"},
 {"name": "num4", "type": "Button", "event": "NumpadButton", "left": 0, "top": 66, "width": 44, "height": 66, "Text": "4"},
 {"name": "num5", "type": "Button", "event": "NumpadButton", "left": 44, "top": 66, "width": 44, "height": 66, "Text": "5"},
 {"name": "num6", "type": "Button", "event": "NumpadButton", "left": 88, "top": 66, "width": 44, "height": 66, "Text": "6"},
 {"name": "num1", "type": "Button", "event": "NumpadButton", "left": 0, "top": 132, "width": 44, "height": 66, "Text": "1"},
 {"name": "num2", "type": "Button", "event": "NumpadButton", "left": 44, "top": 132, "width": 44, "height": 66, "Text": "2"},
 {"name": "num3", "type": "Button", "event": "NumpadButton", "left": 88, "top": 132, "width": 44, "height": 66, "Text": "3"},
 {"name": "num0", "type": "Button", "event": "NumpadButton", "left": 0, "top": 198, "width": 88, "height": 66, "Text": "0"},
 {"name": "btn0", "event": "NumpadButton", "left": 88, "top": 198, "width": 44, "height": 66, "Text": "."},
 {"name": "btndel", "type": "Button", "event": "btnDel", "left": 132, "top": 0, "width": 44, "height": 66, "Text": "<"},
 {"name": "btnx", "type": "Button", "event": "btnX", "left": 132, "top": 66, "width": 44, "height": 66, "Text": "C"},
 {"name": "btnv", "type": "Button", "event": "btnV", "left": 132, "top": 132, "width": 44, "height": 132, "Text": "OK"}
]}
